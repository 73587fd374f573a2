package com.elraRo.dupevtm;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.nio.file.Paths;
import java.util.List;
import java.util.Objects;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The README's start command, left out of the normal test run:
 * mvn -q test -Dtest=Start -Dstorage=DIR starts the app in its host with DIR as the phone's shared
 * storage, and prints what each tab lists.
 */
public class Start extends AppTestBase {
	
	@Test
	public void start() throws Exception {
		String storage = Objects.requireNonNull(System.getProperty("storage"), "name the storage folder: -Dstorage=DIR");
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(storage).toAbsolutePath());
		start(DexxFragmentActivity.class);
		
		PagerAdapter tabs = ((ViewPager) main.get().findViewById(R.id.viewpager1)).getAdapter();
		List<Fragment> pages = main.get().getSupportFragmentManager().getFragments();
		for (int i = 0; i < tabs.getCount(); i++) {
			System.out.println("== " + tabs.getPageTitle(i));
			List<String> names = names(pages.get(i));
			System.out.println(names.isEmpty() ? message(pages.get(i)).getText() : String.join("\n", names));
		}
	}
}
