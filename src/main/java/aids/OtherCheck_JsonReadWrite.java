/*
 * Stores and restores a list of OtherCheck items as a UTF-8 JSON array of objects, using Android's
 * JsonWriter and JsonReader. Writing runs from the file to the stream to the array to one object
 * per item. Reading runs from the file to the array to each object, and builds each OtherCheck
 * through its five-argument constructor. The keys title, startTime, endTime, eventID and
 * isSelected must match on both sides.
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

public class OtherCheck_JsonReadWrite {

	/**
	 * The key names here must match those in readOtherCheck, so a key renamed here needs the same
	 * change there.
	 */
	public static void writeOtherCheck(JsonWriter writer, OtherCheck OtherCheckItem) throws java.io.IOException {
		writer.beginObject();
		writer.name("title").value(OtherCheckItem.getTitle());
		writer.name("startTime").value(OtherCheckItem.getStartTime());
		writer.name("endTime").value(OtherCheckItem.getEndTime());
		writer.name("eventID").value(OtherCheckItem.getEventID());
		writer.name("isSelected").value(OtherCheckItem.isSelected());
		writer.endObject();
	}

	public static void writeOtherCheckArray(JsonWriter writer, List<OtherCheck> OtherCheckList) throws java.io.IOException {
		writer.beginArray();
		for (OtherCheck OtherCheckItem : OtherCheckList) {
			writeOtherCheck(writer, OtherCheckItem);
		}
		writer.endArray();
	}

	/**
	 * The two-space indent only affects layout. close() flushes the buffered writer and closes out
	 * as well.
	 */
	public static void writeJsonStream(OutputStream out, List<OtherCheck> OtherCheckList) throws java.io.IOException {
		JsonWriter writer = new JsonWriter(new OutputStreamWriter(out, "UTF-8"));
		writer.setIndent("  ");
		writeOtherCheckArray(writer, OtherCheckList);
		writer.close();
	}

	/**
	 * FileOutputStream truncates an existing file. The success message is skipped when writing
	 * throws, but the finally block still closes the file.
	 */
	public static void writeJsonFile(String filename, List<OtherCheck> OtherCheckList) throws java.io.IOException {
		OutputStream out = new FileOutputStream(filename);
		try {
			writeJsonStream(out, OtherCheckList);
		} finally {
			out.close();
		}
		System.out.println("Write JSON Done!");
	}

	/**
	 * The finally block closes the file stream whether parsing succeeds or throws. On success,
	 * readOtherCheckArray has already closed it through the reader.
	 */
	public static List<OtherCheck> readJsonFile(String filename) throws java.io.IOException {
		InputStream in = new FileInputStream(filename);
		JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
		try {
			return readOtherCheckArray(reader);
		} finally {
			in.close();
		}
	}

	/**
	 * An empty array gives an empty list. Closing the reader also ends use of the stream beneath
	 * it.
	 */
	public static List<OtherCheck> readOtherCheckArray(JsonReader reader) throws java.io.IOException {
		List<OtherCheck> OtherCheckList = new ArrayList<OtherCheck>();

		reader.beginArray();
		while (reader.hasNext()) {
			OtherCheckList.add(readOtherCheck(reader));
		}
		reader.endArray();

		reader.close();
		return OtherCheckList;
	}

	/**
	 * Absent keys leave title, startTime and endTime null, eventID -1 and isSelected false. The
	 * constructor receives them in the order title, startTime, endTime, eventID, isSelected, which
	 * differs from the order in which the keys are written.
	 */
	public static OtherCheck readOtherCheck(JsonReader reader) throws IOException {
		String title = null;
		String startTime = null;
		String endTime = null;
		int eventID = -1;
		boolean isSelected = false;

		reader.beginObject();
		while (reader.hasNext()) {
			String field = reader.nextName();
			if (field.equals("title")) {
				title = reader.nextString();
			} else if (field.equals("isSelected")) {
				isSelected = reader.nextBoolean();
			} else if (field.equals("startTime")) {
				startTime = reader.nextString();
			} else if (field.equals("endTime")) {
				endTime = reader.nextString();
			} else if (field.equals("eventID")) {
				eventID = reader.nextInt();
			}
		}
		reader.endObject();
		return new OtherCheck(title, startTime, endTime, eventID, isSelected);
	}


}
