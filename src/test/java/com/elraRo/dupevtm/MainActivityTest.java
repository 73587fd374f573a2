/*
 * Checks MainActivity's own behaviour: three titled pages each holding a grid, the storage
 * permission request when access is denied, and the two menu toggles with their effect on saving
 * and on colours.
 */
package com.elraRo.dupevtm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

public class MainActivityTest extends AppTestBase {
	
	@Test
	public void startsWithThreeTitledGridsAndAsksForStorage() {
		// Storage is denied here, unlike in the base setup, so the start must ask for it.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		// setup() runs create, start and resume, so the request is made before the checks.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		
		PagerAdapter pages = ((ViewPager) main.get().findViewById(R.id.viewpager1)).getAdapter();
		assertEquals(3, pages.getCount());
		assertEquals("Images", pages.getPageTitle(0));
		assertEquals("Videos", pages.getPageTitle(1));
		assertEquals("Stickers", pages.getPageTitle(2));
		assertTrue(grid(page(DexxFragmentActivity.class)) instanceof GridView);
		assertTrue(grid(page(ZarFragmentActivity.class)) instanceof GridView);
		assertTrue(grid(page(AszFragmentActivity.class)) instanceof GridView);
		// Both permissions are asked for together, read first.
		assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
			shadowOf(main.get()).getLastRequestedPermission().requestedPermissions);
	}
	
	@Test
	public void autoSaveFromTheMenuSavesUnsavedStatusesOnLeaving() throws Exception {
		put(STATUSES, "IMG-AAAA0001.jpg", 1);
		start(DexxFragmentActivity.class);
		
		// Clicking the item flips preference "b" to "b", which the pause then acts on.
		shadowOf(main.get()).clickMenuItem(R.id.autosave);
		main.pause();
		
		assertTrue(new File(path(ELRARO + "IMG-AAAAXPro.jpg")).isFile());
		// A fresh menu shows the checks read back from the preferences: auto-save on, dark still
		// off.
		Menu menu = new RoboMenu(main.get());
		main.get().onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.autosave).isChecked());
		assertFalse(menu.findItem(R.id.dark).isChecked());
	}
	
	@Test
	public void darkFromTheMenuTurnsTheScreenBlackAndTheTextWhite() throws Exception {
		start(DexxFragmentActivity.class);
		// Before the toggle the message text is black.
		assertEquals(Color.BLACK, message(page(DexxFragmentActivity.class)).getCurrentTextColor());
		
		// The toggle writes "c" under "b " and recreates the activity; settle lets the new pages
		// build.
		shadowOf(main.get()).clickMenuItem(R.id.dark);
		settle();
		
		// The root turns black, and every page's message turns white.
		assertEquals(Color.BLACK, ((ColorDrawable) main.get().findViewById(R.id.linear1).getBackground()).getColor());
		assertEquals(Color.WHITE, message(page(DexxFragmentActivity.class)).getCurrentTextColor());
		assertEquals(Color.WHITE, message(page(ZarFragmentActivity.class)).getCurrentTextColor());
		assertEquals(Color.WHITE, message(page(AszFragmentActivity.class)).getCurrentTextColor());
	}
}
