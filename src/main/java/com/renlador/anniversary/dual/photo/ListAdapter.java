/*
 * Supplies the rows of the font list, one row per asset font file name in font_arr, each showing
 * the same "Choose Font" label drawn in that font. Rows are recycled through a ViewHolder kept in
 * the view's tag, but the typeface is loaded from assets again on every getView call.
 */
package com.renlador.anniversary.dual.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ListAdapter extends BaseAdapter  {


	Activity activity;
	LayoutInflater inflater;
	String[] font_arr;
	public ListAdapter( PhotoMedia_EditActivity editActivity,
			String[] font) {
		font_arr = font;
		activity = editActivity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static class ViewHolder {
		public TextView text;

	}

	@Override
	public int getCount() {

		return font_arr.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, so a caller indexes font_arr with it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// A new row is inflated only when there is no view to recycle; a recycled row already
		// carries its holder.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.photo_media_text_item, null);
			holder = new ViewHolder();
			holder.text = vi.findViewById(R.id.txtFont);

			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();
		Typeface face = Typeface.createFromAsset(activity.getAssets(), font_arr[position]);
		holder.text.setTypeface(face);
		holder.text.setText("Choose Font");
		return vi;
	}

}
