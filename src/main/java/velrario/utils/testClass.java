package velrario.utils;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Gson maps the fields by reflection, so renaming a field changes the JSON key.
 */
public class testClass {

	private String mString1;
	private Long mLong1;
	private Double mDouble1;
	private ArrayList<String> arrayList;

	public testClass(String sl, Long ll, Double dbl, ArrayList<String> arrlis) {
		super();
		this.mString1 = sl;
		this.mLong1 = ll;
		this.mDouble1 = dbl;
		this.arrayList = arrlis;
	}

	public ArrayList<String> getArrayList() {
		return arrayList;
	}

	public String getmString1() {
		return mString1;
	}

	public Long getmLong1() {
		return mLong1;
	}

	public Double getmDouble1() {
		return mDouble1;
	}

	/**
	 * Metodo per la serializzazione di questo oggetto in una stringa
	 */
	public String serialize() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/**
	 * Metodo statico per la creazione dell'oggetto a partire dalla sua forma serializzata
	 * in JSON
	 */
	public static testClass create(String serializedData) {
		Gson gson = new Gson();
		// Only keys matching field names are restored. Unknown keys are ignored, and missing ones
		// leave the field null.
		return gson.fromJson(serializedData,testClass.class);
	}
	

}
