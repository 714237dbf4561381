/*
 * Gives DbAdapter its SQLite database file: SQLiteOpenHelper calls onCreate on first open to build
 * the contact table from the column constants in DbAdapter, and calls onUpgrade on a version
 * increase, which drops the table and rebuilds it.
 */
package velrario.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "persistenza.db";
	/**
	 * Raising this number makes every existing install run onUpgrade, which deletes all stored
	 * contacts.
	 */
	private static final int DATABASE_VERSION = 1;
	
	//definizione delle colonne della tabella Contact
	private static final String DATABASE_CREATE =
            "create table contact("
            + DbAdapter.KEY_CONTACTID+ " integer primary key autoincrement, "
            + DbAdapter.KEY_USERNAME + " text not null, "
            + DbAdapter.KEY_PASSWORD + " text not null, "
            + DbAdapter.KEY_TOKEN + " text not null, "
            + DbAdapter.KEY_REFRESH_TOKEN + " text not null, "
            + DbAdapter.KEY_TYPE + " text not null);";

	
	
	public DatabaseHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	 //crea il database con la tabella definita da DATABASE_CREATE
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS keeps the drop from failing when the table is absent, so onCreate can always
		// follow.
		String DATABASE_DROP = "DROP TABLE IF EXISTS " + DbAdapter.DATABASE_TABLE;
		db.execSQL(DATABASE_DROP);

		//ricrea il DB con la nuova versione delle tabelle
		onCreate(db);
	}

}
