/*
 * Saves and loads a list of NormalCheck items as a UTF-8 JSON array of objects, using Android's
 * streaming JsonWriter and JsonReader. The file methods open the file and hand it to the stream
 * and array methods, which handle one object per element. The writer and reader share four keys:
 * remindTime, remindContent, calendarEventId and isSelected. A list written here therefore reads
 * back with the same values and order.
 */
package aids;

import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class NormalCheck_JsonReadWrite {
	/**
	 * JsonWriter writes a null remindTime or remindContent as JSON null.
	 */
	public static void writeNormalCheck(JsonWriter writer, NormalCheck NormalCheckItem) throws java.io.IOException {
		writer.beginObject();
		writer.name("remindTime").value(NormalCheckItem.getRemindTime());
		writer.name("remindContent").value(NormalCheckItem.getRemindContent());
		writer.name("calendarEventId").value(NormalCheckItem.getCalendarEventId());
		writer.name("isSelected").value(NormalCheckItem.isSelected());
		writer.endObject();
	}

	public static void writeNormalCheckArray(JsonWriter writer, List<NormalCheck> NormalCheckList) throws java.io.IOException {
		writer.beginArray();
		for (NormalCheck NormalCheckItem : NormalCheckList) {
			writeNormalCheck(writer, NormalCheckItem);
		}
		writer.endArray();
	}

	/**
	 * close() flushes the writer and also closes out. The finally block in writeJsonFile then
	 * closes the same stream a second time.
	 */
	public static void writeJsonStream(OutputStream out, List<NormalCheck> NormalCheckList) throws java.io.IOException {
		JsonWriter writer = new JsonWriter(new OutputStreamWriter(out, "UTF-8"));
		writer.setIndent("  ");
		writeNormalCheckArray(writer, NormalCheckList);
		writer.close();
	}

	/**
	 * Replaces any existing contents of the file. The message prints only when writing finished
	 * without throwing.
	 */
	public static void writeJsonFile(String filename, List<NormalCheck> NormalCheckList) throws java.io.IOException {
		OutputStream out = new FileOutputStream(filename);
		try {
			writeJsonStream(out, NormalCheckList);
		} finally {
			out.close();
		}
		System.out.println("Write JSON Done!");
	}

	/**
	 * The finally block closes the file whether parsing succeeds or throws.
	 */
	public static List<NormalCheck> readJsonFile(String filename) throws java.io.IOException {
		InputStream in = new FileInputStream(filename);
		JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
		try {
			return readNormalCheckArray(reader);
		} finally {
			in.close();
		}
	}

	/**
	 * Returns the items in file order, or an empty list for []. Closing the reader once the array
	 * ends also closes the stream beneath it.
	 */
	public static List<NormalCheck> readNormalCheckArray(JsonReader reader) throws java.io.IOException {
		List<NormalCheck> NormalCheckList = new ArrayList<NormalCheck>();

		reader.beginArray();
		while (reader.hasNext()) {
			NormalCheckList.add(readNormalCheck(reader));
		}
		reader.endArray();

		reader.close();
		return NormalCheckList;
	}

	/**
	 * Keys may come in any order. Missing keys leave the strings null, isSelected false and
	 * calendarEventID -1, so an item lacking that key comes back with id -1 rather than 0.
	 */
	public static NormalCheck readNormalCheck(JsonReader reader) throws IOException {
		String remindTime = null;
		String remindContent = null;
		boolean isSelected = false;
		int calendarEventID = -1;

		reader.beginObject();
		while (reader.hasNext()) {
			String field = reader.nextName();
			if (field.equals("remindTime")) {
				remindTime = reader.nextString();
			} else if (field.equals("isSelected")) {
				isSelected = reader.nextBoolean();
			} else if (field.equals("remindContent")) {
				remindContent = reader.nextString();
			} else if (field.equals("calendarEventId")) {
				calendarEventID = reader.nextInt();
			}
		}
		reader.endObject();
		return new NormalCheck(remindTime, remindContent, isSelected, calendarEventID);
	}
}
