/*
 * Saves and loads lists of TBCheck as a UTF-8 JSON array of objects keyed remindTime,
 * remindContent, calendarEventId and isSelected. Writing runs file, stream, array, object, and
 * reading runs file, array, object; each layer opens the structure the next one fills. The key
 * names in writeTBCheck and readTBCheck must match, or loaded fields fall back to their defaults.
 */
package tuberculosis;

import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class TBCheck_JsonReadWrite
{

	public static void writeTBCheck(JsonWriter jsonWriter,TBCheck tbCheck) throws IOException
	{

		jsonWriter.beginObject();
		jsonWriter.name("remindTime").value(tbCheck.getRemindTime());
		jsonWriter.name("remindContent").value(tbCheck.getRemindContent());
		jsonWriter.name("calendarEventId").value(tbCheck.getCalendarEventId());
		// Written as a JSON boolean so readTBCheck can read it with nextBoolean.
		jsonWriter.name("isSelected").value(tbCheck.isSelected());
		jsonWriter.endObject();

	}

	public static void writeTBCheckArray(JsonWriter jsonWriter,List<TBCheck> TBCheckList) throws IOException
	{
		jsonWriter.beginArray();
		for (TBCheck tbCheck : TBCheckList)
			writeTBCheck(jsonWriter, tbCheck);
		jsonWriter.endArray();

	}

	public static void writeJsonStream(OutputStream outputStream,List<TBCheck> TBCheckList) throws IOException
	{
		JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(outputStream, "UTF-8"));
		jsonWriter.setIndent("  ");
		writeTBCheckArray(jsonWriter, TBCheckList);
		// Closing the writer flushes its buffered text into the stream and closes the stream.
		// Without this call, the file could be left incomplete.
		jsonWriter.close();
	}

	public static void writeJsonFile(String filePath,List<TBCheck> TBCheckList) throws IOException
	{

		OutputStream fileOutputStream = new FileOutputStream(filePath);
		try {
			writeJsonStream(fileOutputStream, TBCheckList);
		} finally {
			// The finally block closes the file even when writing throws partway.
			fileOutputStream.close();
		}
		System.out.println("Write JSON Done!");
	}

	public static List<TBCheck> readJsonFile(String filePath) throws IOException
	{


		// Closed here too, so a parse error leaves no stream open.
		FileInputStream fileInputStream = new FileInputStream(filePath);
		JsonReader jsonReader = new JsonReader(new InputStreamReader(fileInputStream, "UTF-8"));
		try {
			return readTBCheckArray(jsonReader);
		} finally {
			fileInputStream.close();
		}
	}

	public static List<TBCheck> readTBCheckArray(JsonReader jsonReader) throws IOException
	{
		List<TBCheck> TBCheckList = new ArrayList<TBCheck>();

		jsonReader.beginArray();
		while (jsonReader.hasNext())
			TBCheckList.add(readTBCheck(jsonReader));

		jsonReader.endArray();
		// Closing the reader also closes the stream under it, so nothing more can be read from
		// that stream.
		jsonReader.close();
		return TBCheckList;
	}

	public static TBCheck readTBCheck(JsonReader jsonReader) throws IOException
	{
		String remindTime = null;
        String remindContent = null;
        boolean isSelected = false;
        // These defaults are kept for any key absent from the object, so a TBCheck is always
        // built.
        int calendarEventId=-1;

		jsonReader.beginObject();
		while (jsonReader.hasNext())
		{
			String field = jsonReader.nextName();
			// Matching is by name, so the keys may appear in any order.
			if (field.equals("remindTime"))
				remindTime = jsonReader.nextString();

			else if (field.equals("isSelected"))
				isSelected = jsonReader.nextBoolean();
			else if (field.equals("remindContent"))
				remindContent = jsonReader.nextString();
			else if (field.equals("calendarEventId"))
				calendarEventId = jsonReader.nextInt();

		}
		jsonReader.endObject();
		return new TBCheck(remindTime, remindContent, isSelected,calendarEventId);
	}
}
