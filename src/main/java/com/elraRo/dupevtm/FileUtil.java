package com.elraRo.dupevtm;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * File helpers that the grids and the viewer call with plain paths. Failures are printed and
 * swallowed, so no checked exception reaches a caller.
 */
public class FileUtil {
	
	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	/**
	 * Adds the full path of every entry of the folder to the list. A missing folder adds nothing.
	 */
	public static void listDir(String _path, ArrayList<String> _list) {
		File[] _files = new File(_path).listFiles();
		if (_files == null) {
			return;
		}
		for (File _file : _files) {
			_list.add(_file.getAbsolutePath());
		}
	}
	
	/**
	 * A content Uri for a file on the storage, served by the manifest's FileProvider, so that the
	 * app a share goes to can read it.
	 */
	public static Uri getShareUri(Context _context, String _path) {
		return FileProvider.getUriForFile(_context, _context.getPackageName().concat(".provider"), new File(_path));
	}
	
	public static boolean isFile(String _path) {
		return new File(_path).isFile();
	}
	
	public static void deleteFile(String _path) {
		new File(_path).delete();
	}
	
	/**
	 * Copies the bytes of one file to another, making the destination's folders first.
	 */
	public static void copyFile(String _from, String _to) {
		File _parent = new File(_to).getParentFile();
		if (_parent != null) {
			_parent.mkdirs();
		}
		try (FileInputStream _in = new FileInputStream(_from); FileOutputStream _out = new FileOutputStream(_to)) {
			byte[] _buffer = new byte[8192];
			int _count;
			while ((_count = _in.read(_buffer)) != -1) {
				_out.write(_buffer, 0, _count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
