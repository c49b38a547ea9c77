/*
 * Saves and loads a list of medicineBean objects as a JSON array in a UTF-8 file, using Android's
 * streaming JsonWriter and JsonReader. Writing runs writeJsonFile, then writeJsonStream, then
 * writeMedicineBeanArray, which calls writeMedicineBean once per element. Reading runs
 * readJsonFile, then readMedicineBeanArray, which calls readMedicineBean once per element. Both
 * sides use the same five keys, so a written list reads back with the same values, as far as the
 * getters and the constructor agree.
 */
package aids;

import android.annotation.SuppressLint;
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

public class JSONReaderWriter {
    @SuppressLint("NewApi")
    public static void writeMedicineBean(JsonWriter writer, medicineBean mBean) throws java.io.IOException {
        writer.beginObject();
        writer.name("index").value(mBean.getIndex());
        writer.name("name").value(mBean.getName());
        writer.name("times").value(mBean.getTimes());
        writer.name("sideEffect").value(mBean.getsideEffect());
        writer.name("isSelected").value(mBean.isSelected());
        writer.endObject();
    }

    public static void writeMedicineBeanArray(JsonWriter writer, List<medicineBean> medicineBeanList) throws java.io.IOException {
        writer.beginArray();
        for (medicineBean mBean : medicineBeanList) {
            writeMedicineBean(writer, mBean);
        }
        writer.endArray();
    }

    /**
     * Wraps the stream in a UTF-8 writer with a two-space indent. close() flushes the buffered
     * text and also closes out itself.
     */
    public static void writeJsonStream(OutputStream out, List<medicineBean> medicineBeanList) throws java.io.IOException {
        JsonWriter writer = new JsonWriter(new OutputStreamWriter(out, "UTF-8"));
        writer.setIndent("  ");
        writeMedicineBeanArray(writer, medicineBeanList);
        writer.close();
    }

    /**
     * FileOutputStream creates the file or truncates it. If writing throws, the finally block
     * still closes the file and the message is skipped.
     */
    public static void writeJsonFile(String filename, List<medicineBean> medicineBeanList) throws java.io.IOException {
        OutputStream out = new FileOutputStream(filename);
        try {
            writeJsonStream(out, medicineBeanList);
        } finally {
            out.close();
        }
        System.out.println("Write JSON Done!");
    }

    /**
     * The file must hold a top-level array. A missing file throws FileNotFoundException from the
     * FileInputStream constructor, before the reader exists.
     */
    public static List<medicineBean> readJsonFile(String filename) throws java.io.IOException {
        InputStream in = new FileInputStream(filename);
        JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
        try {
            return readMedicineBeanArray(reader);
        } finally {
            in.close();
        }
    }

    /**
     * Elements are collected in file order, and an empty array yields an empty list. Closing the
     * reader here also closes the stream beneath it.
     */
    public static List<medicineBean> readMedicineBeanArray(JsonReader reader) throws java.io.IOException {
        List<medicineBean> medicineBeanList = new ArrayList<medicineBean>();

        reader.beginArray();
        while (reader.hasNext()) {
            medicineBeanList.add(readMedicineBean(reader));
        }
        reader.endArray();

        reader.close();
        return medicineBeanList;
    }

    /**
     * Keys may come in any order. A missing key keeps its default: index -1, the strings null and
     * isSelected false.
     */
    public static medicineBean readMedicineBean(JsonReader reader) throws IOException {
        int index = -1;
        String name = null;
        String times = null;
        String sideEffect = null;
        boolean isSelected = false;

        reader.beginObject();
        while (reader.hasNext()) {
            String field = reader.nextName();
            if (field.equals("name")) {
                name = reader.nextString();
            } else if (field.equals("times")) {
                times = reader.nextString();
            } else if (field.equals("sideEffect")) {
                sideEffect = reader.nextString();
            } else if (field.equals("index")) {
                index = reader.nextInt();
            } else if (field.equals("isSelected")) {
                isSelected = reader.nextBoolean();
            }
        }
        reader.endObject();
        return new medicineBean(index, name, times, sideEffect, isSelected);
    }

}
