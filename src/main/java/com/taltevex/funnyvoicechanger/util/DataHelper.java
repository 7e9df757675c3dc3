package com.taltevex.funnyvoicechanger.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltevex.funnyvoicechanger.model.Saved;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Wrapper over a prebuilt SQLite file copied from assets. Every call opens the database, runs one
 * operation and closes it again.
 */
public class DataHelper {
	Context mContext;
    public String databasePath = "";
    public String databaseName = "voice.sqlite";
    public SQLiteDatabase database = null;
    public File databaseFile;

    public DataHelper(Context mContext) {
        this.mContext = mContext;
        // The file name is also the asset name copied on first run.
        databasePath="data/data/"+mContext.getPackageName()+"/"+databaseName;
        databaseFile=new File(databasePath);
        // The asset is copied only when no file exists, so an existing database is always kept. A
        // failed copy is printed and its partial file removed, so that the next use copies again.
        if (!databaseFile.exists()) {
            try {
                deployDataBase(databaseName, databasePath);
            } catch (IOException e) {
                e.printStackTrace();
                databaseFile.delete();
            }
        }
    }

	/**
	 * Copies the asset in 1024-byte chunks. read returns -1 at the end of the stream, which ends
	 * the loop.
	 */
	private void deployDataBase(String assetName, String distPath) throws IOException {
        InputStream is = mContext.getAssets().open(assetName);
        FileOutputStream fos = new FileOutputStream(distPath);
        byte[] buffer = new byte[1024];
        int count = 0;
        while ((count = is.read(buffer)) > 0) {
            fos.write(buffer, 0, count);
        }
        fos.flush();
        fos.close();
        is.close();

    }

    /**
     * Formats the time as yyyy-MM-dd HH:mm:ss in the device's time zone. The result is stored as
     * text in the date column.
     */
    public static String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns the new row id, -1 if SQLite rejected the row, or 0 if the insert threw.
     */
    public long addVoice(Saved data) {
        ContentValues values = new ContentValues();
        values.put("path", data.getPath());
		values.put("effect_name", data.getName());
		values.put("effect_pos", data.getPosition());
		values.put("date", getDateTime());

        return insert(values, "voice");
    }

	/**
	 * wrapper method for deleting records from a table
	 * @param table table
	 * @param where where condition
	 * @return boolean delete is successful or not
	 */
    public boolean delete(String table, String where) {
        // Returns false both when no row matched and when the delete threw.
        boolean result = false;

        // Opened outside the try, so a failure to open reaches the caller.
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        try {
            int res = database.delete(table, where, null);
            result = res > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }

        return result;
    }

	/**
	 * wrapper method for deleting a record from voice
	 * @param newData record to delete
	 * @return boolean delete is successful or not
	 */
	public boolean deleteVoice(Saved newData) {
		// Matches the record by its id only and deletes from the voice table.
		String where = "id = \"" + newData.getId() + "\"";
		
		return delete("voice", where);
	}

    public ArrayList<Saved> getSavedVoices() {
        ArrayList<Saved> result = new ArrayList<Saved>();
		
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        // Highest id first. An empty table gives an empty list, never null.
        Cursor cr = database.rawQuery("SELECT * FROM voice ORDER BY id DESC;", null);
        if (cr != null && (cr.getCount() != 0)) {
            cr.moveToFirst();
			
            do {
                Saved temp = new Saved();
                
                // Columns are looked up by name, so their order in the table does not matter.
                temp.setId(cr.getInt(cr.getColumnIndex("id")));
                temp.setPath(cr.getString(cr.getColumnIndex("path")));
				temp.setName(cr.getString(cr.getColumnIndex("effect_name")));
                temp.setDate(cr.getString(cr.getColumnIndex("date")));
				temp.setPosition(cr.getInt(cr.getColumnIndex("effect_pos")));
				
                result.add(temp);

            } while (cr.moveToNext());
			
            cr.close();
            database.close();
        } else {
            cr.close();
            database.close();
        }
		
        return result;
    }

	public Saved getVoiceById(int id) {
        Saved result = new Saved();
		
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        // Returns null when no row has this id.
        Cursor cr = database.rawQuery("SELECT * FROM voice WHERE id = " + id + ";", null);
        if (cr != null && (cr.getCount() != 0)) {
            cr.moveToFirst();

			Saved temp = new Saved();

			temp.setId(cr.getInt(cr.getColumnIndex("id")));
			temp.setPath(cr.getString(cr.getColumnIndex("path")));
			temp.setName(cr.getString(cr.getColumnIndex("effect_name")));
			temp.setDate(cr.getString(cr.getColumnIndex("date")));
			temp.setPosition(cr.getInt(cr.getColumnIndex("effect_pos")));

			cr.close();
			database.close();
			
        	return temp;
        } else {
            cr.close();
            database.close();
        }
        
        return null;
    }

    public long insert(ContentValues values, String table) {
        // Stays 0 if the insert threw; insert itself returns -1 for a rejected row.
        long result = 0;
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);

        try {
            result = database.insert(table, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }

        return result;
    }

	/**
	 * wrapper method for update a field in video
	 * @param id video id
	 * @param field field to update
	 * @param data new data of the field
	 * @return boolean update is successful or not
	 */
	public boolean setVideoField(int id, String field, String data) {
		ContentValues values = new ContentValues();
		String where;

		values.put(field, data);
		where = "id = " + "\"" + id + "\"";

		return update(values, "video", where);
	}

	/**
	 * wrapper method for updating records in a table
	 * @param newData new values
	 * @param table table
	 * @param where where condition
	 * @return boolean update is successful or not
	 */
	public boolean update(ContentValues newData, String table, String where) {
		// True only if at least one row changed; false also when the update threw. where is used
		// with no bound arguments.
		boolean result = false;

		database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		try {
			int res = database.update(table, newData, where, null);
			result = res > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}

		return result;
	}
}
