/*
 * Holds one accepted transport entry as 15 String fields, set through the full constructor or
 * through setters after the empty one. TrasportoVenduto items are what TrasportoVendutoAdapter
 * renders as list rows. That adapter parses euro as a number, joins the three vehicle fields into
 * one label, and passes preventivoNumero and spedizioneNumero on when a row is clicked.
 */
package velrario.cards;

public class TrasportoVenduto {
	
	/**
	 * Read by the adapter's click handlers at click time. Changing one here after binding affects
	 * the next click even before the row is redrawn.
	 */
	public String preventivoNumero;
	public String spedizioneNumero;
	public String NomeSpedizione;
	public String dataAccettazione;
	/**
	 * Kept as text, but the adapter passes it to Double.parseDouble. It must hold a number with a
	 * dot as the decimal separator, such as "150.50"; null makes binding throw
	 * NullPointerException and "150,50" throws NumberFormatException.
	 */
	public String euro;
	/**
	 * The adapter shows these three as marca, space, modello, then tipo in parentheses, e.g. "A B
	 * (C)". A null part appears as the word null.
	 */
	public String veicoloModello;
	public String veicoloMarca;
	public String veicoloTipo;
	public String partenzaSpedizione;
	public String destinazioneSpedizione;
	public String dataPartenza;
	public String dataArrivo;
	public String ClienteNome;
	public String ClienteTel;
	public String ClienteEmail;
	
	/**
	 * Leaves every field null. Such an object must get at least euro set before the adapter binds
	 * it, or parsing the price throws.
	 */
	public TrasportoVenduto() {
	}
	
	/**
	 * Stores the 15 arguments in order. All are Strings, so swapped arguments compile and go into
	 * the wrong fields; null is accepted for each.
	 */
	public TrasportoVenduto(String preventivoNumero, String spedizioneNumero,
			String nomeSpedizione, String dataAccettazione, String euro,
			String veicoloModello, String veicoloMarca, String veicoloTipo,
			String partenzaSpedizione, String destinazioneSpedizione,
			String dataPartenza, String dataArrivo, String clienteNome,
			String clienteTel, String clienteEmail) {
		super();
		this.preventivoNumero = preventivoNumero;
		this.spedizioneNumero = spedizioneNumero;
		NomeSpedizione = nomeSpedizione;
		this.dataAccettazione = dataAccettazione;
		this.euro = euro;
		this.veicoloModello = veicoloModello;
		this.veicoloMarca = veicoloMarca;
		this.veicoloTipo = veicoloTipo;
		this.partenzaSpedizione = partenzaSpedizione;
		this.destinazioneSpedizione = destinazioneSpedizione;
		this.dataPartenza = dataPartenza;
		this.dataArrivo = dataArrivo;
		ClienteNome = clienteNome;
		ClienteTel = clienteTel;
		ClienteEmail = clienteEmail;
	}

	public String getPreventivoNumero() {
		return preventivoNumero;
	}

	public String getSpedizioneNumero() {
		return spedizioneNumero;
	}

	public String getNomeSpedizione() {
		return NomeSpedizione;
	}

	public String getDataAccettazione() {
		return dataAccettazione;
	}

	public String getEuro() {
		return euro;
	}

	public String getVeicoloModello() {
		return veicoloModello;
	}

	public String getVeicoloMarca() {
		return veicoloMarca;
	}

	public String getVeicoloTipo() {
		return veicoloTipo;
	}

	public String getPartenzaSpedizione() {
		return partenzaSpedizione;
	}

	public String getDestinazioneSpedizione() {
		return destinazioneSpedizione;
	}

	public String getDataPartenza() {
		return dataPartenza;
	}

	public String getDataArrivo() {
		return dataArrivo;
	}

	public String getClienteNome() {
		return ClienteNome;
	}

	public String getClienteTel() {
		return ClienteTel;
	}

	public String getClienteEmail() {
		return ClienteEmail;
	}

	public void setPreventivoNumero(String preventivoNumero) {
		this.preventivoNumero = preventivoNumero;
	}

	public void setSpedizioneNumero(String spedizioneNumero) {
		this.spedizioneNumero = spedizioneNumero;
	}

	public void setNomeSpedizione(String nomeSpedizione) {
		NomeSpedizione = nomeSpedizione;
	}

	public void setDataAccettazione(String dataAccettazione) {
		this.dataAccettazione = dataAccettazione;
	}

	public void setEuro(String euro) {
		this.euro = euro;
	}

	public void setVeicoloModello(String veicoloModello) {
		this.veicoloModello = veicoloModello;
	}

	public void setVeicoloMarca(String veicoloMarca) {
		this.veicoloMarca = veicoloMarca;
	}

	public void setVeicoloTipo(String veicoloTipo) {
		this.veicoloTipo = veicoloTipo;
	}

	public void setPartenzaSpedizione(String partenzaSpedizione) {
		this.partenzaSpedizione = partenzaSpedizione;
	}

	public void setDestinazioneSpedizione(String destinazioneSpedizione) {
		this.destinazioneSpedizione = destinazioneSpedizione;
	}

	public void setDataPartenza(String dataPartenza) {
		this.dataPartenza = dataPartenza;
	}

	public void setDataArrivo(String dataArrivo) {
		this.dataArrivo = dataArrivo;
	}

	public void setClienteNome(String clienteNome) {
		ClienteNome = clienteNome;
	}

	public void setClienteTel(String clienteTel) {
		ClienteTel = clienteTel;
	}

	public void setClienteEmail(String clienteEmail) {
		ClienteEmail = clienteEmail;
	}

	@Override
	public String toString() {
		// Concatenation prints null fields as null; a new field must be added here by hand.
		return "TrasportoVenduto [preventivoNumero=" + preventivoNumero
				+ ", spedizioneNumero=" + spedizioneNumero
				+ ", NomeSpedizione=" + NomeSpedizione + ", dataAccettazione="
				+ dataAccettazione + ", euro=" + euro + ", veicoloModello="
				+ veicoloModello + ", veicoloMarca=" + veicoloMarca
				+ ", veicoloTipo=" + veicoloTipo + ", partenzaSpedizione="
				+ partenzaSpedizione + ", destinazioneSpedizione="
				+ destinazioneSpedizione + ", dataPartenza=" + dataPartenza
				+ ", dataArrivo=" + dataArrivo + ", ClienteNome=" + ClienteNome
				+ ", ClienteTel=" + ClienteTel + ", ClienteEmail="
				+ ClienteEmail + "]";
	}

}
