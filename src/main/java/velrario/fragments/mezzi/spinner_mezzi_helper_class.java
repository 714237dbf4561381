package velrario.fragments.mezzi;

// Voce dello spinner dei mezzi del trasportatore (marca e modello come etichetta, id per ritrovare il mezzo)
public class spinner_mezzi_helper_class {

	private String categoryName;
	private String equipmentName;
	private String manufacturer;
	private String model;
	private String id;

	public spinner_mezzi_helper_class() {
	}

	public spinner_mezzi_helper_class(String categoryName, String equipmentName, String manufacturer, String model, String id) {
		this.categoryName = categoryName;
		this.equipmentName = equipmentName;
		this.manufacturer = manufacturer;
		this.model = model;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setEquipmentName(String equipmentName) {
		this.equipmentName = equipmentName;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@Override
	public String toString() {
		return (manufacturer + " " + model).trim();
	}
}
