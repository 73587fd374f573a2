package com.elraRo.dupevtm;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The start: the Images, Videos and Stickers grids as three titled pages, and an options menu for
 * the two settings that the grids read, "b" (auto-save on leaving) and "b " (white text).
 */
public class MainActivity extends FragmentActivity {
	
	private LinearLayout linear1;
	private ViewPager viewpager1;
	
	private SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		viewpager1 = findViewById(R.id.viewpager1);
		prefs = getSharedPreferences("f", Activity.MODE_PRIVATE);
	}
	
	private void initializeLogic() {
		// All three grids stay alive, so each one saves on leaving and reloads on return.
		viewpager1.setOffscreenPageLimit(2);
		viewpager1.setAdapter(new PagesAdapter(getSupportFragmentManager()));
		if (prefs.getString("b ", "").equals("c")) {
			linear1.setBackgroundColor(0xFF000000);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
		|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu _menu) {
		getMenuInflater().inflate(R.menu.main, _menu);
		_menu.findItem(R.id.autosave).setChecked(prefs.getString("b", "").equals("b"));
		_menu.findItem(R.id.dark).setChecked(prefs.getString("b ", "").equals("c"));
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem _item) {
		if (_item.getItemId() == R.id.autosave) {
			boolean _on = !prefs.getString("b", "").equals("b");
			prefs.edit().putString("b", _on ? "b" : "").commit();
			_item.setChecked(_on);
			return true;
		}
		if (_item.getItemId() == R.id.dark) {
			// "b " with a trailing space is the text colour key; the grids read it when built.
			prefs.edit().putString("b ", prefs.getString("b ", "").equals("c") ? "" : "c").commit();
			recreate();
			return true;
		}
		return super.onOptionsItemSelected(_item);
	}
	
	public static class PagesAdapter extends FragmentPagerAdapter {
		
		public PagesAdapter(@NonNull FragmentManager _manager) {
			// This behaviour resumes every page, so each grid sees the app's pause and resume.
			super(_manager);
		}
		
		@Override
		public int getCount() {
			return 3;
		}
		
		@Override
		public CharSequence getPageTitle(int _position) {
			if (_position == 0) {
				return "Images";
			}
			if (_position == 1) {
				return "Videos";
			}
			return "Stickers";
		}
		
		@NonNull
		@Override
		public Fragment getItem(int _position) {
			if (_position == 0) {
				return new DexxFragmentActivity();
			}
			if (_position == 1) {
				return new ZarFragmentActivity();
			}
			return new AszFragmentActivity();
		}
	}
}
