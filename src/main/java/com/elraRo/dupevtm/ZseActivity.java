package com.elraRo.dupevtm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Full-screen viewer: pages through the list that a grid hands over, from the tapped item on.
 * The page it was on when left is stored under the preference key given in "n", for the grid.
 */
public class ZseActivity extends Activity {
	
	private ViewPager viewpager1;
	
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	private ArrayList<String> typeList = new ArrayList<>();
	private SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.zse);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		viewpager1 = findViewById(R.id.viewpager1);
		prefs = getSharedPreferences("f", Activity.MODE_PRIVATE);
	}
	
	@SuppressWarnings("unchecked")
	private void initializeLogic() {
		list = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("r");
		typeList.add(getIntent().getStringExtra("v"));
		// "r " (trailing space) holds the tapped position as text.
		int _position = (int) Double.parseDouble(getIntent().getStringExtra("r "));
		viewpager1.setAdapter(new ViewPagerAdapter(this, list, typeList, "", _position));
		viewpager1.setCurrentItem(_position);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		prefs.edit().putString(getIntent().getStringExtra("n"), String.valueOf(viewpager1.getCurrentItem())).commit();
	}
}
