/*
 * Backs a list of fonts: each asset font file name in font_arr becomes one row whose TextView
 * shows "Choose Font" in that typeface. A ViewHolder stored as the row's tag saves the
 * findViewById lookup when rows are recycled, while the Typeface is built from assets each time a
 * row is bound.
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

public class PhotoMedia_Adapter extends BaseAdapter {

	Activity activity;
	LayoutInflater inflater;
	String[] font_arr;

	public PhotoMedia_Adapter(PhotoMedia_EditActivity editActivity, String[] font) {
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
		// Item and ID are both just the position, which doubles as the index into font_arr.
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
