/*
 * Runs the frame editing screen: the chosen frame image sits behind two sorter views, photoSorter
 * for gallery photos and photosorter123 for text rendered to bitmaps. A photo goes from the picker
 * result into mFileTemp, through the crop screen, and back as a drawable for photoSorter; text
 * goes through a dialog with colour and font choice into AddText. Done snapshots relsave into
 * PhotoMedia_Glob.bp, then shows a loaded interstitial ad, if any, before the final screen starts.
 */
package com.renlador.anniversary.dual.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eu.janmuller.android.simplecropimage.CropImage;

import helpers.PhotoMedia_CommonUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

@SuppressLint({ "ValidFragment", "InlinedApi", "NewApi", "SdCardPath",
		"WorldReadableFiles", "WorldWriteableFiles", "InflateParams" })
public class PhotoMedia_EditActivity extends Activity {

	PhotoSortrView123 photosorter123;
	
	// The font dialog's row position indexes this array directly, so ListAdapter and AddText must
	// both get this same array in this order.
	String[] font = {"a.ttf", "b.ttf", "Channel_Slanted1.ttf", "d.TTF", "e.TTF", "g.TTF", "h.TTF",
            "i.TTF", "Inika-Regular.ttf", "j.TTF", "k.TTF", "l.TTF", "m.TTF", "n.OTF"};		
	// Starts black; the colour picker reads and updates it, and AddText paints with it.
	int textColor ;
	
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	// Distinct codes let onActivityResult tell the picker result from the crop result.
	public static final int REQUEST_CODE_GALLERY = 0x1;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
	RelativeLayout layout, layout1;
	RelativeLayout photoSorter_layout, rel ,bdv2, bdv3;
	Animation slideIn, out;
	ImageView ivback, iv_add_text,bdone,iv_remove_pic, ivstickers, iv_frame,iv_remove_text, gallery;
	int trakaAnimated = 0;
	int trakaHidden = 0;
	int frame;
	Intent nextActivity;
	PhotoMedia_HorizontalListView traka;
	PhotoMedia_Photo_SorterView photosorter , photoSorter;
	String path;
	// Scratch file shared by the gallery copy and the crop screen; assigned at the end of
	// onCreate.
	File mFileTemp;
	Drawable croppedDrawable;
	RelativeLayout relsave;
	// Text
	EditText editAddText;
	InterstitialAd interstitialAd;
	AdRequest adRequest = null;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_media_activity_edit);

		Intent inte = getIntent();

		// The launching intent must carry extras whose "id" indexes
		// PhotoMedia_Glob.Anniversary_frame; missing extras throw here, and a missing key reads as
		// 0.
		int frameId = inte.getExtras().getInt("id");

		ImageView imgupimg1 = findViewById(R.id.imgupimg11);

		imgupimg1.setImageResource(PhotoMedia_Glob.Anniversary_frame[frameId]);
		// This ad has no unit ID; LoadInterstitialAds replaces it only when an ad request was
		// built, otherwise it never loads and Done goes straight to the next screen.
		interstitialAd = new InterstitialAd(PhotoMedia_EditActivity.this);

		// A request is built only when ads are enabled and the device is online; a failed build
		// leaves adRequest null, which LoadInterstitialAds treats as no ads.
		if (PhotoMedia_CommonUtilities.AdsStatus) {
			if (PhotoMedia_Glob.isOnline(this)) {
				try {
					adRequest = new AdRequest.Builder().build();
				} catch (Exception e) {
				}
				LoadInterstitialAds();

			}
		}
		bdv2 = findViewById(R.id.bdv2);
		bdv3 = findViewById(R.id.bdv3);
		photoSorter_layout = findViewById(R.id.photosortr1);
		rel = findViewById(R.id.photosortr);
		gallery = findViewById(R.id.bgallery);

		iv_frame = findViewById(R.id.iv_frame);
		ivback = findViewById(R.id.imgupimg11);

		bdone = findViewById(R.id.bDone);

		iv_remove_pic = findViewById(R.id.iv_remove_pic);

		traka = findViewById(R.id.scrollTraka123);
		relsave = findViewById(R.id.relsave);
		iv_add_text = findViewById(R.id.iv_add_text);

		iv_remove_text = findViewById(R.id.iv_remove_text);
		photosorter123 = findViewById(R.id.photosortr123);

		// photoSorter receives cropped photos in onActivityResult; the static bitmap_ps refers to
		// this same object.
		photoSorter = new PhotoMedia_Photo_SorterView(getApplicationContext(), null,
				photoSorter_layout, bdv2, bdv3, frame);
		PhotoMedia_Glob.bitmap_ps = photoSorter;

		rel.addView(PhotoMedia_Glob.bitmap_ps);

		textColor = getResources().getColor(android.R.color.black);
		
		gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
				} catch (Exception e) {
				}
				
			}
		});
		
		// Returning false leaves the touch unconsumed; the dialog opens from whichever touch
		// events reach this listener, not from a click.
		iv_add_text.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				
				addtext();
				return false;
			}
		});

		iv_remove_text.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				photosorter123.removeImages1();
				return false;
			}
		});

		
		ivback.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With the animated flag set, the list plays slideIn and turns invisible;
				// otherwise it is removed from layout. Each branch resets the flag it tested.
				if (trakaAnimated == 1) {

					traka.startAnimation(slideIn);
					traka.setVisibility(View.INVISIBLE);
					trakaAnimated = 0;
				}

				else if (trakaHidden == 1) {
					traka.setVisibility(View.GONE);
					trakaHidden = 0;
				} else {
					traka.setVisibility(View.GONE);
				}
				return false;
			}
		});
		
		// Remove Pic
		iv_remove_pic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photoSorter.removeImages1();
			}
		});

		iv_frame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent ik = new Intent(getApplicationContext(),
						PhotoMedia_GridView_Activity.class);
				startActivity(ik);
			}
		});

		bdone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// nextActivity is set before the ad step because StartActivity reads it, possibly
				// later from the ad's close callback.
				nextActivity = new Intent(getApplicationContext(),
						PhotoMedia_Finale_Activity.class);
				// The drawing cache must be enabled before getDrawingCache can return a snapshot
				// of the composed layout.
				relsave.setDrawingCacheEnabled(true);
				PhotoMedia_Glob.bp = relsave.getDrawingCache();
				ShowInterstitialAds();

			}
		});
		
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()))
	        mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
	    else
	        mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		
	}
	@SuppressLint("ValidFragment")
	private void addtext() {
		 try{
		 // Builds a translucent full-screen dialog with the text field, a colour button and the
		 // font list; any exception while building it is swallowed.
		 final Dialog dia = new Dialog(this,
                 android.R.style.Theme_Translucent_NoTitleBar);
         dia.setCancelable(true);
         dia.setContentView(R.layout.photo_media_text_tabtext_dialog);
         
         // Kept in a field so the colour picker's callback can recolour it.
         editAddText = dia.findViewById(R.id.edtText);
         Button btnclose = dia.findViewById(R.id.btnClose);
         Button bcolor = dia.findViewById(R.id.bcolor);
         editAddText.setTextColor(textColor);
         bcolor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				colorpicker();
				
			}
		});
         
         btnclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dia.cancel();
			}
		});
         
         ListAdapter adp = new ListAdapter(PhotoMedia_EditActivity.this, font);
         
         final ListView list = dia.findViewById(R.id.list);
         list.setAdapter(adp);
         
         list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Empty text only shows a hint; otherwise the text is rendered in the tapped
                 // row's font. Either way the text sorter is made visible and the dialog closes.
                 if (editAddText.getText().toString().equals(""))
                     Toast.makeText(PhotoMedia_EditActivity.this, "Add Text", Toast.LENGTH_SHORT).show();
                 else {
                     AddText(editAddText.getText().toString(), position);

                 }

                 if (photosorter123.getVisibility() == View.GONE) {
                     photosorter123.setVisibility(View.VISIBLE);
                 }
                 dia.cancel();
             }
         });
         dia.show();
		 }
		 catch(Exception e){
			 
		 }
	}

	// Opens the picker at textColor; OK updates both the dialog's text field and textColor, cancel
	// changes nothing.
	public void colorpicker(){
		AmbilWarnaDialog dialog;
		dialog = new AmbilWarnaDialog(this, textColor, new OnAmbilWarnaListener() {
			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
            editAddText.setTextColor(color);
            textColor=color;
		

			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}
		});

		dialog.show();
	}
	 // Renders the text into a tight bitmap and passes it to the text sorter as a drawable.
	 private void AddText(String text, int fontselect) {

	        Typeface face = Typeface.createFromAsset(getAssets(), font[fontselect]);

	        Paint mTextPaint = new Paint();
	        int mTextSize = 100;
	        mTextPaint.setTextSize(mTextSize);
	        mTextPaint.setTypeface(face);

	        mTextPaint.setTextAlign(Paint.Align.LEFT);
	        mTextPaint.setColor(textColor);


	        // Sizing at 100 px: an ascent of -92.8 gives baseline 93; a descent of 24.4 then gives
	        // height (int)(93 + 24.4 + 50) = 167, with the 50 px margin all below the text.
	        float baseline = (int) (-mTextPaint.ascent() + 0.5f); // ascent() is negative; round
	        int margin = 50;
	        // Rounded to nearest; createBitmap throws on zero width, so the text must measure at
	        // least half a pixel.
	        int width = (int) (mTextPaint.measureText(text) + 0.5f); // round

	        int height = (int) (baseline + mTextPaint.descent() + margin);
	        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(image);
	        canvas.drawText(text, 0, baseline, mTextPaint);
	        Drawable textDrawable = new BitmapDrawable(getResources(), image);
	        photosorter123.loadText(this, textDrawable);
	    }

	
	// mFileTemp must already hold the picked image; the result returns under
	// REQUEST_CODE_CROP_IMAGE.
	private void startCropImage() {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra(CropImage.IMAGE_PATH, mFileTemp.getPath());
		
		intent.putExtra(CropImage.SCALE, true); 
		intent.putExtra(CropImage.ASPECT_X, 0);
		intent.putExtra(CropImage.ASPECT_Y, 0);

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_GALLERY:

                    try {
                        // try-with-resources closes both streams, so the file is complete before
                        // the crop screen opens it; any failure asks the user to pick again.
                        try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                             FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                            copyStream(inputStream, fileOutputStream);
                        }

                         startCropImage();

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "plz choose again", Toast.LENGTH_LONG).show();
                    }
                    
                    break;

                case REQUEST_CODE_CROP_IMAGE:

                    // A missing path extra counts as a failed crop; the bitmap itself is decoded
                    // from mFileTemp.
                    String path = data.getStringExtra(CropImage.IMAGE_PATH);
                    
                    if (path == null) {

                        Toast.makeText(getApplicationContext(), "plz choose again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
                    croppedDrawable = new BitmapDrawable(getResources(),bitmap);
                    photoSorter.loadText(getApplicationContext(), croppedDrawable);
                    break;
            }
        }
    }
	
	public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
        getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    
    // Copies until read returns -1, writing only the bytes read: a 2500-byte stream read in full
    // chunks becomes writes of 1024, 1024 and 452. Neither stream is closed here; the caller owns
    // both.
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
    
	// Lists the frame resources; the frame list screen shows it.
	public static class FrameAdapter extends BaseAdapter {
		private Activity context;

		public FrameAdapter(Activity localContext) {
			context = localContext;
		}

		@Override
		public int getCount() {
			// One entry per frame resource; getItem returns that resource ID.
			return PhotoMedia_Glob.Anniversary_frame.length;
		}

		@Override
		public Object getItem(int position) {
			return PhotoMedia_Glob.Anniversary_frame[position];

		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			// A fresh row is inflated on every call; convertView is not reused.
			View rowView = inflater.inflate(
					R.layout.photo_media_adapter_grid_view, null, true);

			ImageView imageView = rowView.findViewById(R.id.iv);
			imageView.setImageResource(PhotoMedia_Glob.Anniversary_frame[position]);

			return rowView;
		}
	}

	@Override
	public void onBackPressed() {
		Intent ik = new Intent(getApplicationContext(),
				PhotoMedia_GridView_Activity.class);
		ik.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(ik);
	}

	// Reuses the ad cached in PhotoMedia_Glob when present, otherwise creates one with the test or
	// live unit ID, starts loading it and caches it. Without an ad request it does nothing.
	public void LoadInterstitialAds() {
		
			try {
				if (adRequest != null)
				{
					interstitialAd = PhotoMedia_Glob.interstitialAd;
					if (interstitialAd == null) {
											
						interstitialAd = new InterstitialAd(this);
						interstitialAd
						.setAdUnitId(PhotoMedia_Glob.isTestAdsApp ? PhotoMedia_Glob.AD_UNIT_ID_full_TEST
								: PhotoMedia_Glob.AD_UNIT_ID_full);
						interstitialAd.loadAd(adRequest);
						PhotoMedia_Glob.interstitialAd = interstitialAd;

					}
				}
		}
			catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	// Shows the ad only once loaded and continues to the final screen when it closes, nulling the
	// cache so the next load creates a fresh ad; without a loaded ad the final screen starts at
	// once.
	public void ShowInterstitialAds() {
	
			try {
				if (interstitialAd.isLoaded()
						&& interstitialAd != null) {

					interstitialAd.show();
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {

							StartActivity();

						}

					});
					PhotoMedia_Glob.interstitialAd = null;

				} else {
					StartActivity();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	
	public void StartActivity() {
		startActivity(nextActivity);
	}

	@Override
	public void onDestroy() {
		// Releases the ad held in PhotoMedia_CommonUtilities, a different static from the
		// PhotoMedia_Glob cache used above.
		if (PhotoMedia_CommonUtilities.interstitialAd != null) {
			PhotoMedia_CommonUtilities.interstitialAd.destroy();
			PhotoMedia_CommonUtilities.interstitialAd = null;

		}
		super.onDestroy();
	}
}
