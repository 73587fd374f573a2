/*
 * Checks the Stickers grid: it lists only regular files ending in .webp, newest first, decodes
 * their thumbnails, and shares a chosen sticker's bytes once the messenger is installed.
 */
package com.elraRo.dupevtm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StickersGridTest extends AppTestBase {
	
	@Test
	public void listsOnlyWebpFilesNewestFirstAndSharesThem() throws Exception {
		File old = put(STICKERS, "old.webp", 10);
		put(STICKERS, "new.webp", 1);
		put(STICKERS, "notes.txt", 0);
		// A folder named like a sticker, which must not be listed either.
		new File(path(STICKERS + "folder.webp")).mkdirs();
		AszFragmentActivity stickers = start(AszFragmentActivity.class);
		
		assertEquals(Arrays.asList("new.webp", "old.webp"), names(stickers));
		ImageView thumbnail = grid(stickers).getChildAt(0).findViewById(R.id.imageview1);
		// Waits up to five seconds for the thumbnail decode.
		await(() -> thumbnail.getDrawable() != null, 50);
		assertNotNull(thumbnail.getDrawable());
		// Cell 1 is old.webp, the older sticker.
		tapIcon(stickers, 1, R.id.imageview4);
		assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
		installMessenger();
		tapIcon(stickers, 1, R.id.imageview4);
		assertArrayEquals(Files.readAllBytes(old.toPath()), sharedBytes());
	}
}
