/*
 * Provides file and bitmap helpers for a B4A app: writing a byte array to a file, reading a whole
 * file into bytes, converting bitmaps to and from encoded bytes, emptying a folder tree, and
 * resetting the internal folder once per app version. The two file transfers run as resumable subs
 * that finish on their first resume, so the returned wrapper already holds the result.
 * `_initialize` must run before any method that uses `ba`. The version reset keeps its state in a
 * marker file named "O_reset" in the internal folder.
 */
package om.ms.ofiles;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class omidfiles extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	

	/**
	 * Static, so all instances share it: the first instance to initialize loads the sub table, and
	 * later instances pass the filled map to their BA.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;

	/**
	 * Builds the BA context only once per instance, then runs class_globals either directly by
	 * reflection in shell mode or as a raised event otherwise.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "om.ms.ofiles.omidfiles");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", omidfiles.class).invoke(this, new Object[] {null});
        }
		else
            ba.raiseEvent2(null, true, "class_globals", false);
	}
	public static class ResumableSub_Byte2File extends BA.ResumableSub {
		public ResumableSub_Byte2File(omidfiles parent,byte[] _buffer,String _dir,String _filename) {
			this.parent = parent;
			this._buffer = _buffer;
			this._dir = _dir;
			this._filename = _filename;
		}
		omidfiles parent;
		byte[] _buffer;
		String _dir;
		String _filename;
		File.OutputStreamWrapper _output = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			// The work runs only while state is 0, and state is set to -1 first, so a second
			// resume breaks out and ends at the trailing return with null.
			while (true) {
				if (state == -1) {
					break;
				}
				if (state != 0) {
					continue;
				}
				this.state = -1;
				_output = new File.OutputStreamWrapper();
				// This replaces the wrapper created on the line above; the false argument opens
				// the file for overwrite rather than append.
				_output = File.OpenOutput(_dir, _filename, false);
				try {
				_output.WriteBytes(_buffer, 0, _buffer.length);
				} finally {
				_output.Close();
				}
				// Returns true only after the write completes; an exception while writing
				// propagates after Close.
				Common.ReturnFromResumableSub(this, true);
				return;
			}
			Common.ReturnFromResumableSub(this, null);
		}
	}

	public static class ResumableSub_File2Byte extends BA.ResumableSub {
		public ResumableSub_File2Byte(omidfiles parent,String _dir,String _filename) {
			this.parent = parent;
			this._dir = _dir;
			this._filename = _filename;
		}
		omidfiles parent;
		String _dir;
		String _filename;
		File.InputStreamWrapper _input = null;
		File.OutputStreamWrapper _output = null;
		byte[] _buff = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				if (state == -1) {
					break;
				}
				if (state != 0) {
					continue;
				}
				this.state = -1;
				_input = new File.InputStreamWrapper();
				_output = new File.OutputStreamWrapper();
				_buff = new byte[0];
				_input = File.OpenInput(_dir, _filename);
				// 100000 is only the starting size of the in-memory buffer, so Copy2 below can
				// still read a larger file whole.
				_output.InitializeToBytesArray(100000);
				File.Copy2(_input.getObject(), _output.getObject());
				_buff = _output.ToBytesArray();
				_output.Close();
				Common.ReturnFromResumableSub(this, _buff);
				return;
			}
			Common.ReturnFromResumableSub(this, null);
		}
	}

	public String _class_globals() throws Exception{
		return "";
	}

	// Deletes everything inside the folder, descending into sub folders first.
	public String _deletefolderrecursively(String _root) throws Exception{
		// Each sub folder is emptied by the recursive call before File.Delete removes its entry,
		// because a folder must be empty to be deleted; the root folder itself is kept.
		List _files = File.ListFiles(_root);
		int _size = _files.getSize();
		for (int _n = 0; _n < _size; _n++) {
			String _file = BA.ObjectToString(_files.Get(_n));
			if (File.IsDirectory(_root, _file)) {
				_deletefolderrecursively(File.Combine(_root, _file));
			}
			File.Delete(_root, _file);
		}
		return "";
	}

	public byte[] _bitmap2byte(CanvasWrapper.BitmapWrapper _input, String _format) throws Exception{
		File.OutputStreamWrapper _buffer = new File.OutputStreamWrapper();
		_buffer.InitializeToBytesArray(0);
		// Compresses at quality 100; the format name is matched by name to Bitmap.CompressFormat,
		// for example "PNG" or "JPEG".
		_input.WriteToStream(_buffer.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, _format));
		_buffer.Close();
		return _buffer.ToBytesArray();
	}

	public CanvasWrapper.BitmapWrapper _byte2bitmap(byte[] _buffer) throws Exception{
		CanvasWrapper.BitmapWrapper _output = new CanvasWrapper.BitmapWrapper();
		File.InputStreamWrapper _input = new File.InputStreamWrapper();
		// Wraps the whole array, from offset 0 to its full length, as the stream that Initialize2
		// decodes.
		_input.InitializeFromBytesArray(_buffer, 0, _buffer.length);
		_output.Initialize2(_input.getObject());
		_input.Close();
		return _output;
	}

	public Common.ResumableSubWrapper _file2byte(String _dir,String _filename) throws Exception{
		ResumableSub_File2Byte rsub = new ResumableSub_File2Byte(this, _dir, _filename);
		// The first resume does all of the work, so the wrapped sub's result is already set when
		// this method returns.
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public String _initialize(BA _ba) throws Exception{
		innerInitialize(_ba);
		return "";
	}

	// Returns 0 after resetting the internal folder, 1 when no reset is needed and 2 on error.
	public int _resetonversion(Object _callersender,String _keptfile,List _assetfiles,int _version) throws Exception{
		int _reset;
		try {
			if (File.Exists(File.getDirInternal(), "O_reset")) {
				_reset = (int) Double.parseDouble(File.ReadString(File.getDirInternal(), "O_reset"));
			} else {
				_reset = -1;
			}
		} catch (Exception e) {
			ba.setLastException(e);
			return 2;
		}
		if (_reset < _version) {
			Common.ToastMessageShow(BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0633\u0627\u0645\u0627\u0646\u0634\u200c\u0647\u0627\u06cc \u0622\u063a\u0627\u0632\u06cc\u0646.....\u0634\u06a9\u06cc\u0628\u0627 \u0628\u0627\u0634\u06cc\u062f"),
					false);
			try {
				String _dirinternal = File.getDirInternal();
				List _folderfiles = File.ListFiles(_dirinternal);
				if (_folderfiles.IsInitialized()) {
					// With a non-empty kept name, every entry except the one with that exact name
					// is deleted; with an empty name, every entry goes.
					if (_keptfile.length() > 0) {
						int _size = _folderfiles.getSize();
						for (int _n = 0; _n < _size; _n++) {
							String _thisfile = BA.ObjectToString(_folderfiles.Get(_n));
							if (!_thisfile.equals(_keptfile)) {
								File.Delete(_dirinternal, _thisfile);
							}
						}
					} else {
						int _size = _folderfiles.getSize();
						for (int _n = 0; _n < _size; _n++) {
							String _thisfile = BA.ObjectToString(_folderfiles.Get(_n));
							File.Delete(_dirinternal, _thisfile);
						}
					}
				}
				if (_assetfiles.IsInitialized()) {
					int _size = _assetfiles.getSize();
					for (int _n = 0; _n < _size; _n++) {
						String _thisfile = BA.ObjectToString(_assetfiles.Get(_n));
						String _dirassets = File.getDirAssets();
						// Each listed asset is copied into the internal folder under the same
						// name, overwriting the copy just deleted.
						File.Copy(_dirassets, _thisfile, File.getDirInternal(), _thisfile);
					}
				}
				// The version is written last, so any earlier exception returns 2 with the old
				// value still stored, and the next call retries the reset.
				File.WriteString(File.getDirInternal(), "O_reset", BA.NumberToString(_version));
				return 0;
			} catch (Exception e) {
				ba.setLastException(e);
				return 2;
			}
		}
		return 1;
	}

	public Common.ResumableSubWrapper _writebyte2file(byte[] _buffer,String _dir,String _filename) throws Exception{
		ResumableSub_Byte2File rsub = new ResumableSub_Byte2File(this, _buffer, _dir, _filename);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	@Override
	public Object callSub(String method, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
