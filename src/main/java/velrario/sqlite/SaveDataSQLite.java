/*
 * Two static helpers, each opening its own DbAdapter and closing it before returning: one inserts
 * a contact and prints the table size and the number of usernames containing a fixed test string,
 * the other returns how many rows match a username and password.
 */
package velrario.sqlite;

import android.app.Activity;
import android.database.Cursor;

public class SaveDataSQLite {
	
	
	public static void SaveDataSQLite(Activity ac, DbAdapter dbHelper, Cursor cursor, String username, String password, String token, String refresh_token, String type){
		
		dbHelper = new DbAdapter(ac);
        dbHelper.open();		
		dbHelper.createContact(username, password, token, refresh_token, type);	
		
		//calcola la dimensione del database
		
		long size;
		// Counted after the insert, so the size includes the new row.
		size = dbHelper.getdbSize();
		
		//query del database eseguita da testo
		cursor = dbHelper.fetchContactsByFilter("utenteprova");
        ac.startManagingCursor(cursor);
        
        
        System.out.println("Dimensione Tabelle selezionate = "+ cursor.getCount());
        System.out.println("Dimensione DB = "+ size);
        
        
        ac.stopManagingCursor(cursor);
        dbHelper.close();
		
	}
	
	
	public static long CheckUserOccurrence(Activity ac, DbAdapter dbHelper, Cursor cursor, String username, String password){      
		dbHelper = new DbAdapter(ac);
        dbHelper.open();
        ac.startManagingCursor(cursor);
				
    
        long num;
        
    	// 0 means no matching row; a value above 1 is possible because usernames are not unique.
    	num = dbHelper.checkUserExist(username, password);
    	
    	ac.stopManagingCursor(cursor);
    
    	dbHelper.close();
    	
    	return num;
	
    }
}
