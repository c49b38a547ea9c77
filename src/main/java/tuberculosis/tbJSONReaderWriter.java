/*
 * Does for tbMedicineBean what TBCheck_JsonReadWrite does for TBCheck. A list is stored as a
 * UTF-8, indented JSON array of objects keyed index, name, times, sideEffect and isSelected. The
 * write side nests file, stream, array and object calls, and the read side mirrors them. Each
 * object writer emits the same five keys that the object reader matches by name.
 */
package tuberculosis;

import android.annotation.SuppressLint;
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

public class tbJSONReaderWriter {

	/**
	 * The annotation turns off Lint's API-level check for this method; android.util.JsonWriter
	 * needs API level 11.
	 */
	@SuppressLint("NewApi") public static void writetbMedicineBean(JsonWriter jsonWriter, tbMedicineBean mBean) throws IOException
	{

		jsonWriter.beginObject();
		// The reader takes index with nextInt, so it has to be written as a whole number.
		jsonWriter.name("index").value(mBean.getIndex());
		jsonWriter.name("name").value(mBean.getName());
		jsonWriter.name("times").value(mBean.getTimes());
		jsonWriter.name("sideEffect").value(mBean.getsideEffect());
		jsonWriter.name("isSelected").value(mBean.isSelected());
		jsonWriter.endObject();

	}

	public static void writetbMedicineBeanArray(JsonWriter jsonWriter,List<tbMedicineBean> medicineBeanList) throws IOException
	{
		jsonWriter.beginArray();
		for (tbMedicineBean mBean : medicineBeanList)
			writetbMedicineBean(jsonWriter, mBean);
		jsonWriter.endArray();

	}

	public static void writeJsonStream(OutputStream outputStream,List<tbMedicineBean> medicineBeanList) throws IOException
	{
		JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(outputStream, "UTF-8"));
		jsonWriter.setIndent("  ");
		writetbMedicineBeanArray(jsonWriter, medicineBeanList);
		// Closing flushes the indented text into the stream and closes it; writeJsonFile's later
		// close then has nothing left to do.
		jsonWriter.close();
	}

	public static void writeJsonFile(String filePath,List<tbMedicineBean> medicineBeanList) throws IOException
	{

		OutputStream fileOutputStream = new FileOutputStream(filePath);
		try {
			writeJsonStream(fileOutputStream, medicineBeanList);
		} finally {
			// Runs even when serialising throws, so the file handle is released.
			fileOutputStream.close();
		}
		System.out.println("Write JSON Done!");
	}

	public static List<tbMedicineBean> readJsonFile(String filePath) throws IOException
	{


		// Closed here too, so a parse error leaves no stream open.
		FileInputStream fileInputStream = new FileInputStream(filePath);
		JsonReader jsonReader = new JsonReader(new InputStreamReader(fileInputStream, "UTF-8"));
		try {
			return readtbMedicineBeanArray(jsonReader);
		} finally {
			fileInputStream.close();
		}
	}

	public static List<tbMedicineBean> readtbMedicineBeanArray(JsonReader jsonReader) throws IOException
	{
		List<tbMedicineBean> medicineBeanList = new ArrayList<tbMedicineBean>();

		jsonReader.beginArray();
		while (jsonReader.hasNext())
			medicineBeanList.add(readtbMedicineBean(jsonReader));

		jsonReader.endArray();
		// This also closes the stream under it, so any caller holding that stream can't read
		// further.
		jsonReader.close();
		return medicineBeanList;
	}

	public static tbMedicineBean readtbMedicineBean(JsonReader jsonReader) throws IOException
	{
		// Used when the object has no "index"; the strings stay null and isSelected stays false
		// when their keys are absent.
		int index=-1;
		String name = null;
        String times = null;
        String sideEffect = null;
        boolean isSelected = false;

		jsonReader.beginObject();
		while (jsonReader.hasNext())
		{
			String field = jsonReader.nextName();
			if (field.equals("name"))
				name = jsonReader.nextString();

			else if (field.equals("times"))
				times = jsonReader.nextString();
			else if (field.equals("sideEffect"))
				sideEffect = jsonReader.nextString();
			else if (field.equals("index"))
				index = jsonReader.nextInt();
			else if (field.equals("isSelected"))
				isSelected = jsonReader.nextBoolean();

		}
		jsonReader.endObject();
		// The arguments follow the constructor's order: index, name, times, sideEffect,
		// isSelected.
		return new tbMedicineBean(index, name, times, sideEffect, isSelected);
	}
}
