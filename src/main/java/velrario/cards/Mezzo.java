package velrario.cards;

public class Mezzo {

	public String marca;
	public String modello;
	public String tipologia;
	public String km;
	public String id;
	public String categoria;
	public String immatricolazione;
	public String ultimaRevisione;
	public String targa;
	public String imgUrl;
	public String bookimgUrl;

	public Mezzo() {
	}

	public String getMarca() {
		return marca;
	}

	public String getModello() {
		return modello;
	}

	public String getTipologia() {
		return tipologia;
	}

	public String getTarga() {
		return targa;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getKm() {
		return km;
	}

	public String getId() {
		return id;
	}

	public String getImmatricolazione() {
		return immatricolazione;
	}

	public String getUltimaRevisione() {
		return ultimaRevisione;
	}
}
