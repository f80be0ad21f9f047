/*
 * Parses delimiter-separated UTF-8 text into an Olist of fields or a B4A Map of key/value pairs.
 * The two stream readers skip Until raw bytes of each stream and decode the rest in 4096-char
 * chunks. A field that straddles two chunks is carried in a StringBuilder until its delimiter
 * arrives. TOMap2 does the same key/value pairing over in-memory strings. Each method catches its
 * own failures and reports through the shared Success flag, which reflects only the most recent
 * call.
 */
package om.ms.odb;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class Odb {

	/**
	 * Set true only when a parse finishes every stream or string, and set false by any caught
	 * exception, so read it right after the call it describes.
	 */
	public boolean Success;

	/**
	 * Each delimited field becomes one Olist item, in read order, across all streams. The last
	 * field of a stream is added even when empty, so "a|b|" gives a, b and an empty item. Items
	 * added before a failure stay in the list.
	 */
	public void ToOmidList(File.InputStreamWrapper[] Stream, int NoOfKeyVal, int StartFrom, int Until, char Delimiter,Olist list)
			throws IOException {

		String[] fields = new String[NoOfKeyVal];

		int index = 0;

		try {
			for (int i = 0; i < Stream.length; i++) {
				InputStream currentstream = Stream[i].getObject();
				// skip the leading bytes of each stream
				for (int skip = 0; skip < Until; skip++) {
					currentstream.read();
				}
				// Until counts raw bytes, not characters, and they are consumed before the UTF-8
				// decoder sees the stream, so the skip has to end on a character boundary.
				InputStreamReader ins = new InputStreamReader(currentstream, Charset.forName("UTF8"));

				char[] buffer = new char[4096];
				int len = ins.read(buffer, 0, buffer.length);

				StringBuilder sb = new StringBuilder(80);

				while (len >= 0) {
					int last = 0;
					for (int j = 0; j < len; j++)

						if (buffer[j] == Delimiter) {

							// Chars from the previous chunk are already in sb, so a field split
							// across reads is joined here. Olist.add splits on the same delimiter
							// again but finds none, so it appends exactly one item.
							sb.append(buffer, last, j - last);
							// More fields than NoOfKeyVal overflow fields; the exception is caught
							// and leaves Success false.
							list.add(fields[index] = sb.toString(), Delimiter);
							sb = new StringBuilder(80);
							last = j + 1;
							index++;
							
					}
					// Keeps the unterminated tail of this chunk for the next read; last is
					// declared inside the loop, so each refilled buffer is scanned from 0.
					sb.append(buffer, last, len - last);

					len = ins.read(buffer, 0, buffer.length);
				}
				// At end of stream the tail becomes the stream's final field, so a stream with no
				// delimiter yields one item and an empty stream yields one empty item.
				list.add(fields[index] = sb.toString(), Delimiter);

			}
			Success = true;
		} catch (Exception e) {
			e.printStackTrace();
			Success = false;
		}
	
	}

	

	/**
	 * Pairs fields alternately as key then value, starting again with a key at each stream, and
	 * puts every pair into map. A stream ending on a delimiter right after a value, like "k|v|",
	 * puts k=v and then ""="".
	 */
	public void ToMap(File.InputStreamWrapper[] Stream, char Delimiter, int Until, Map map)
			throws IOException {
		
		// Chunk start offset shared by the whole method, so it is reset after each read and after
		// each stream.
		int last = 0;
		
		try {
			// Initialize clears map, so earlier contents are dropped even when parsing fails.
			map.Initialize();

			for (int i = 0; i < Stream.length; i++) {
				
				InputStream currentstream = Stream[i].getObject();
				// skip the leading bytes of each stream
				for (int skip = 0; skip < Until; skip++) {
					currentstream.read();
				}
				InputStreamReader ins = new InputStreamReader(currentstream, Charset.forName("UTF8"));

				char[] buffer = new char[4096];
				int len = ins.read(buffer, 0, buffer.length);

				StringBuilder sb = new StringBuilder(80);

				String key="";
				// Flips at every delimiter; true while the next field is a key.
				boolean keyNotVal = true;
				
				
				
				
				while (len >= 0) {
					for (int j = 0; j < len; j++) {
						if (buffer[j] == Delimiter) {
							if(keyNotVal) {
							key = sb.append(buffer, last, j - last).toString();
							sb = new StringBuilder(80);
							keyNotVal = false;
							last = j + 1;
							continue;
							}else {
								// A key seen again, in this or a later stream, replaces its
								// earlier value.
								map.Put(key, sb.append(buffer, last, j - last).toString());
							sb = new StringBuilder(80);
							keyNotVal = true;
							last = j + 1;
							continue;
							}
						}
					}
					
					
				sb.append(buffer, last, len - last);
					
					len = ins.read(buffer, 0, buffer.length);
					
				// Reset after the tail append, because the next chunk's fields start at index 0 of
				// the refilled buffer.
				last=0;
					
					 
				}

				final String value = sb.toString();

				// A trailing field after a complete pair is a key with an empty value: "a|1|b"
				// gives {a=1, b=""}. An empty stream puts ""="".
				if(keyNotVal) {
					map.Put(value,"");
				}else {
					 map.Put(key,value);
				}

				last = 0;
			}
			Success = true;
		} catch (Exception e) {
			e.printStackTrace();
			
			// Clears partial results, so after a failure the caller gets an empty map rather than
			// a partial one.
			map.Initialize();
			Success = false;
		}
	
	}




	
	/**
	 * Applies the same key/value pairing as ToMap to each element of Strings, char by char with no
	 * chunking. Every string starts on a key, and all pairs go into one map. On failure, ba
	 * records the exception for the B4A caller.
	 */
	public void TOMap2(BA ba,String[] Strings,int StartFrom,char Delimiter, Map map) throws IOException
	{
		
	
		String s="";
		int len = Strings.length;
		int len2;
        char ch;
        
		try {
			map.Initialize();

			for (int i = 0; i < len; i++) {
				s=Strings[i];
				StringBuilder sb = new StringBuilder();
				
				String key="";
				len2 = s.length();
				boolean keyNotval = true;
				
				for (int k = 0; k < len2; k++) {
				    ch = s.charAt(k);
				    if(ch==Delimiter)
				    	{
				    	if(keyNotval) {
						    	
						    	key = sb.toString();
								sb = new StringBuilder(80);
								keyNotval = false;
								continue;
								}else {
									map.Put(key,sb.toString());
								sb = new StringBuilder(80);
								keyNotval = true;
								continue;
								}
				    }
				    
					sb.append(ch);
					
				}
				
				
				if(keyNotval) {
					map.Put(sb.toString(),"");
				}else {
					 map.Put(key,sb.toString());
				}

	
			}//len
			Success = true;
		} catch (Exception e) {
			e.printStackTrace();
			ba.setLastException(e);
			map.Initialize();
			Success = false;
		}
		
	}//sub
	

	
	
}// End
