/*
 * Lists the .webp files found in a fixed sticker folder under external storage as a two-column
 * grid, newest first, and keeps that list in step with the folder. loadStickers fills the shared
 * imagelist, sortByKeyDescending orders it by each entry's formatted modification time, and
 * Gridview1Adapter renders that same list object, so any reload needs only a notifyDataSetChanged.
 * Tapping a cell opens ZseActivity with the whole list and the tapped position. A share button in
 * each cell sends that file to one fixed app package. The "f" preferences choose the message text
 * colour and can hold a grid position to scroll to on resume.
 */
package com.elraRo.dupevtm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AszFragmentActivity extends Fragment {
	
	private Timer _timer = new Timer();
	
	private FrameLayout linear1;
	private SwipeRefreshLayout swiperefreshlayout1;
	private TextView textview1;
	private GridView gridview1;
	
	private TimerTask refreshTask;
	private Handler handler;
	private SharedPreferences preferences;
	private LayoutInflater mLayoutInflater;
	
	/**
	 * Advances in step with the loop counter in loadStickers, so it always indexes the file being
	 * checked.
	 */
	private double fileIndex = 0;
	private double lastIndex = 0;
	private String lastPath = "";
	/**
	 * Acts as a 0/1 flag: onPause sets it to 1 so that onResume knows to rescan the folder.
	 */
	private double wasPaused = 0;
	/**
	 * List size saved in onPause; onResume compares against it to tell whether the grid must
	 * refresh.
	 */
	private double previousCount = 0;
	private HashMap<String, Object> currentItem = new HashMap<>();
	private String currentFile = "";
	
	private ArrayList<String> filelist = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> imagelist = new ArrayList<>();
	private ArrayList<String> folderlist = new ArrayList<>();
	
	/**
	 * One Intent reused for every tap, so each launch overwrites the extras of the previous one.
	 */
	private Intent launchIntent = new Intent();
	
	private Calendar calendar = Calendar.getInstance();
	
	private static Integer[] mThumbIds = {
			R.drawable.bytd};

	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
	ViewGroup container, @Nullable Bundle savedInstanceState) {
		View _view = inflater.inflate(R.layout.asz_fragment, container, false);
		initialize(savedInstanceState, _view);
		initializeLogic();
		return _view;
	}
	
	/**
	 * Binds the layout views and wires grid taps; it must run before initializeLogic, which uses
	 * these fields.
	 */
	private void initialize(Bundle _savedInstanceState, View _view) {
		linear1 = _view.findViewById(R.id.linear1);
		swiperefreshlayout1 = _view.findViewById(R.id.swiperefreshlayout1);
		textview1 = _view.findViewById(R.id.textview1);
		gridview1 = _view.findViewById(R.id.gridview1);
		
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				// Passes the whole list as a serializable extra under "r", and the tapped index as
				// a string under "r " (with a trailing space), so the two keys differ.
				launchIntent.putExtra("r", imagelist);
				launchIntent.putExtra("r ", String.valueOf((long)(_position)));
				launchIntent.putExtra("n", "bh");
				launchIntent.putExtra("v", "vic");
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				launchIntent.setClass(getContext(), ZseActivity.class);
				startActivity(launchIntent);
			}
		});
	}
	
	/**
	 * First fill of the grid: scan, sort, then attach the adapter, so the adapter starts with an
	 * ordered list.
	 */
	private void initializeLogic() {
		ViewCompat.setNestedScrollingEnabled(gridview1, false);
		loadStickers("");
		gridview1.setNumColumns(2);
		sortByKeyDescending(imagelist, "ima");
		gridview1.setAdapter(new Gridview1Adapter(imagelist));
		wasPaused = 0;
		swiperefreshlayout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The Handler is created on the UI thread, so the reload runs there about 3000 ms
				// after the pull; only then is the spinner stopped.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swiperefreshlayout1.setRefreshing(false);
						loadStickers("");
						sortByKeyDescending(imagelist, "ima");
						((BaseAdapter) gridview1.getAdapter()).notifyDataSetChanged();
					}
				}, 3000);
			}
		});
		// Key "b " equal to "c" selects white message text; any other value, or no value, selects
		// black.
		preferences = getActivity().getSharedPreferences("f", Activity.MODE_PRIVATE);
		if (preferences.getString("b ", "").equals("c")) {
			setLightTextColor();
		} else {
			setDarkTextColor();
		}
		if (!preferences.getString("bh", "").equals("")) {
			// Any saved "bh" position is dropped on first creation, so only a later onResume can
			// scroll to one.
			preferences.edit().remove("bh").commit();
		}
	}
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rescans only after a pause; on the first resume the list is already fresh from
		// initializeLogic.
		if (wasPaused == 1) {
			loadStickers("");
			sortByKeyDescending(imagelist, "ima");
			// The grid refreshes only when the count changed; for example 12 files before the
			// pause and 13 now triggers it, while 12 and 12 does not.
			if (imagelist.size() > previousCount) {
				((BaseAdapter) gridview1.getAdapter()).notifyDataSetChanged();
			} else if (imagelist.size() < previousCount) {
				((BaseAdapter) gridview1.getAdapter()).notifyDataSetChanged();
			}
		}
		preferences = getActivity().getSharedPreferences("f", Activity.MODE_PRIVATE);
		if (preferences.getString("b ", "").equals("c")) {
			setLightTextColor();
		} else {
			setDarkTextColor();
		}
		if (!preferences.getString("bh", "").equals("")) {
			// The stored value is parsed as a double and cut to int, so "5" scrolls to row 5; it
			// is removed afterwards so the scroll happens once.
			gridview1.smoothScrollToPosition((int)Double.parseDouble(preferences.getString("bh", "")));
			preferences.edit().remove("bh").commit();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		wasPaused = 1;
		// Count recorded for onResume's comparison.
		previousCount = imagelist.size();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the Timer's thread when the fragment is gone.
		_timer.cancel();
	}
	
	/**
	 * Holds a reference to imagelist itself, so clearing and refilling that list changes what this
	 * adapter shows.
	 */
	public class Gridview1Adapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> _data;
		
		public Gridview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call inflates a new cell, and the cell starts blank until its thumbnail
			// arrives.
			final View _view = _inflater.inflate(R.layout.zxa, _container, false);
			
			final ViewHolder mVHolder = new ViewHolder();
			
			mVHolder.mLinear8 = (LinearLayout) _view.findViewById(R.id.linear8);
			// Semi-transparent overlay that takes no input; the extra icons and the label are
			// hidden, and the backdrop is solid black.
			mVHolder.mLinear8.setBackgroundColor(0x55000000);
			mVHolder.mLinear8.setEnabled(false);
			mVHolder.mImageView2 = (ImageView) _view.findViewById(R.id.imageview2);
			mVHolder.mImageView3 = (ImageView) _view.findViewById(R.id.imageview3);
			mVHolder.mLinear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			mVHolder.mTextview1 = (TextView) _view.findViewById(R.id.textview1);
			mVHolder.mImageView2.setVisibility(View.INVISIBLE);
			mVHolder.mImageView3.setVisibility(View.GONE);
			mVHolder.mTextview1.setVisibility(View.GONE);
			mVHolder.mLinear1.setBackgroundColor(0xFF000000);
			mVHolder.mImageView1 = (ImageView) _view.findViewById(R.id.imageview1);
			mVHolder.mImageView1.setImageDrawable(null);
			mVHolder.mImageView4 = (ImageView) _view.findViewById(R.id.imageview4);
			mVHolder.mImageView4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
					// Sends the cell's file as an EXTRA_STREAM, using the URI from
					// FileUtil.getShareUri and a fixed target package; if that package is absent,
					// a message is shown.
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("image/*");
					sendIntent.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareUri(getContext(), imagelist.get((int)(_position)).get("image").toString
					()));
					sendIntent.setPackage("com.whatsapp");
					try {
						startActivity(sendIntent);
					} catch (ActivityNotFoundException ex) {
						SketchwareUtil.showMessage(getContext(), "Whatsapp have not been installed.");
					}
				}
			});
			
			
			// Decodes the file off the UI thread, because BitmapFactory.decodeFile can be slow on
			// large images. The result is posted back to the UI thread, since views may only be
			// touched there. The path is read here, on the UI thread, so each row's thread keeps
			// its own path while the list is reloaded.
			final String currentImagePath = imagelist.get((int)(_position)).get("image").toString();
			new Thread() {
				@Override
				public void run() {
					Bitmap bitmap = BitmapFactory.decodeFile(currentImagePath);
					if (bitmap != null) {
						// The thumbnail is scaled to 480 px wide, and the height is set to keep
						// the aspect ratio: 1000x500 gives an aspect ratio of 2.0 and so 480x240,
						// while 512x512 gives 480x480.
						float aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
						int width = 480;
						int height = Math.round(width / aspectRatio);
						final Bitmap yBitmap2  = Bitmap.createScaledBitmap(bitmap, width, height, false);
						try {
							// Waits 300 ms before posting; the catch also takes the
							// InterruptedException this sleep can throw.
							Thread.sleep(300);
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (null != yBitmap2) {
										mVHolder.mImageView1 = (ImageView) _view.findViewById(R.id.imageview1);
										mVHolder.mImageView1.setImageDrawable(null);
										mVHolder.mImageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
										mVHolder.mImageView1.setPadding(8,8,8,8);
										mVHolder.mImageView1.setImageBitmap(yBitmap2);
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}.start();
			
			
			return _view;
		}
	}
	
	/**
	 * Holds one cell's views so the background runnable can reach them after getView has returned.
	 */
	static class ViewHolder {
		private ImageView mImageView1;
		ImageView mImageView2;
		ImageView mImageView3;
		private ImageView mImageView4;
		LinearLayout mLinear1;
		private LinearLayout mLinear8;
		TextView mTextview1;
	}
	
	
	/**
	 * Rebuilds imagelist from scratch: it clears both lists, lists the folder, and keeps only
	 * regular files whose paths end in ".webp" (a case-sensitive match); each entry maps "image"
	 * to the path and "ima" to the modification time.
	 */
	private void loadStickers(final String _s) {
		imagelist.clear();
		filelist.clear();
		FileUtil.listDir(FileUtil.getExternalStorageDir().concat("/WhatsApp/Media/WhatsApp Stickers/"), filelist);
		fileIndex = 0;
		for(int _repeat19 = 0; _repeat19 < (int)(filelist.size()); _repeat19++) {
			if (FileUtil.isFile(filelist.get((int)(fileIndex)))) {
				if (filelist.get((int)(fileIndex)).endsWith(".webp")) {
					currentItem = new HashMap<>();
					currentItem.put("image", filelist.get((int)(fileIndex)));
					currentFile = filelist.get((int)(fileIndex));
					String path = Uri.parse(currentFile).getPath();
					File fileLocation = new File(path);
					Date lastModDate = new Date(fileLocation.lastModified());
					// The pattern is zero-padded and fixed-width, so comparing the strings orders
					// entries by time; for example, hour 09 sorts before hour 10.
					DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String ima = formatter.format(lastModDate);
					currentItem.put("ima", ima);
					imagelist.add(currentItem);
				}
			}
			fileIndex++;
		}
		// An empty list shows the "No Stickers Available" text; otherwise the text is cleared.
		if (String.valueOf((long)(imagelist.size())).equals("0")) {
			textview1.setText("No Stickers Available");
		} else {
			textview1.setText("");
		}
	}
	
	
	private void sortByNumericKey(final ArrayList<HashMap<String, Object>> _items, final String _key) {
		Collections.sort(_items, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> m1, HashMap<String, Object> m2) {
				try {
					Double value1 = Double.parseDouble(m1.get(_key).toString());
					Double value2 = Double.parseDouble(m2.get(_key).toString());
					return Double.compare(value1, value2);
				} catch (NumberFormatException e) {
					// Handle non-numeric values
					return m1.get(_key).toString().compareTo(m2.get(_key).toString());
				}
			}
		});
	}
	
	
	private void _y() {
	}
	
	
	private void _yp() {
	}
	
	
	/**
	 * Chosen when preference "b " equals "c".
	 */
	private void setLightTextColor() {
		textview1.setTextColor(Color.WHITE);
	}
	
	
	private void setDarkTextColor() {
		textview1.setTextColor(Color.BLACK);
	}
	
	
	/**
	 * A formatted time such as the "ima" value contains slashes and spaces, so Double.parseDouble
	 * throws on it. The comparator then falls back to a reversed string comparison, which, thanks
	 * to the zero-padded format, puts the newest entries first. Values that do parse as numbers
	 * are ordered from highest to lowest.
	 */
	private void sortByKeyDescending(final ArrayList<HashMap<String, Object>> _items, final String _fr) {
		Collections.sort(_items, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> m1, HashMap<String, Object> m2) {
				try {
					Double value1 = Double.parseDouble(m1.get(_fr).toString());
					Double value2 = Double.parseDouble(m2.get(_fr).toString());
					return Double.compare(value2, value1); // Sort in descending order
				} catch (NumberFormatException e) {
					// Handle non-numeric values
					return m2.get(_fr).toString().compareTo(m1.get(_fr).toString()); // Sort in reverse order
				}
			}
		});
	}
	
	private class AsyncTaskEx extends AsyncTask<Void, Void, Void> {
		@Override
		protected  void onPreExecute() {
			
		}
		
		@Override
		protected Void doInBackground(Void... _params) {
			return null;
		}
		
		@Override
		protected void onPostExecute(Void v) {
		}
	}
}
