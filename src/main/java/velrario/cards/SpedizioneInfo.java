/*
 * Bundles thirty-three String values into one mutable object that only stores, returns and prints
 * them. Every field is public and also has a getter and a setter, so callers can read or write it
 * either way, and both ways touch the same storage. Values are filled all at once through the
 * positional constructor, or one at a time after the no-argument constructor. Nothing is parsed,
 * checked or derived, so numbers, dates and identifiers stay as whatever text the caller supplied,
 * and toString shows them back as text.
 */
package velrario.cards;

/**
 * Neither equals nor hashCode is overridden, so two instances holding identical strings are still
 * unequal and hash by identity in sets and maps.
 */
public class SpedizioneInfo {
	
	/**
	 * CategoriaCode, NomeSpedizione, Categoria and Peso start with a capital letter, while their
	 * getters and setters use the usual getX form, so the bean property name and the field name
	 * differ in case; renaming one does not rename the other.
	 */
	public String CategoriaCode;
	public String tipoDataDa;
	public String tipoDataA;
	public String NomeSpedizione;
	public String Categoria;
	/**
	 * Peso, like distanza, numeroOfferte, the prices and the dates below, is a String, so any
	 * arithmetic or ordering must parse it first; compared as text, "10" sorts before "9".
	 */
	public String Peso;
	public String imageURL;
	public String partenzaSpedizione;
	public String destinazioneSpedizione;
	public String dataPartenza;
	public String dataArrivo;
	public String id;
	public String distanza;
	public String dataCreazione;
	/**
	 * offertaMigliore can be read through two getters, getOffertaMigliore and getOfferta, but can
	 * be written only through setOffertaMigliore or the field itself.
	 */
	public String offertaMigliore;
	public String numeroOfferte;
	public String quotationPrice;
	public String minimumQuotationCarrierId;
	public String currentCarrierMinimumPrice;
	public String currentCarrierQuotationStatus;
	public String currentCarrierMinimumQuotationId;
	/**
	 * Arrival and departure each carry four parallel values: a type id, a type code, a date and a
	 * secondary date. Nothing here ties the code to the id or requires the secondary date to be
	 * set, so callers must keep each group consistent.
	 */
	public String quotationArrivalTypeId;
	public String quotationArrivalTypeCode;
	public String quotationArrivalDate;
	public String quotationArrivalSecondaryDate;
	public String quotationDepartureTypeId;
	public String quotationDepartureTypeCode;
	public String quotationDepartureDate;
	public String quotationDepartureSecondaryDate;
	/**
	 * The four mezzo fields are the last four constructor arguments and the last entries printed
	 * by toString.
	 */
	public String mezzoCategoryId;
	public String mezzoEquipmentId;
	public String mezzoMarca;
	public String mezzoModello;

	/**
	 * Arguments are taken by position, in the same order as the field declarations. Because all
	 * thirty-three are String, swapping two arguments still compiles and silently stores values in
	 * the wrong fields, so callers must be checked against this order whenever fields are added or
	 * moved. Null arguments are stored as they are.
	 */
	public SpedizioneInfo(String categoriaCode, String tipoDataDa, String tipoDataA,
			String nomeSpedizione, String categoria, String peso,
			String imageURL, String partenzaSpedizione,
			String destinazioneSpedizione, String dataPartenza,
			String dataArrivo, String id, String distanza,
			String dataCreazione, String offertaMigliore,
			String numeroOfferte, String quotationPrice,
			String minimumQuotationCarrierId,
			String currentCarrierMinimumPrice,
			String currentCarrierQuotationStatus,
			String currentCarrierMinimumQuotationId,
			String quotationArrivalTypeId,
			String quotationArrivalTypeCode,
			String quotationArrivalDate,
			String quotationArrivalSecondaryDate,
			String quotationDepartureTypeId, String quotationDepartureTypeCode,
			String quotationDepartureDate, String quotationDepartureSecondaryDate,
			String mezzoCategoryId, String mezzoEquipmentId,
			String mezzoMarca, String mezzoModello) {
		super();
		CategoriaCode = categoriaCode;
		this.tipoDataDa = tipoDataDa;
		this.tipoDataA = tipoDataA;
		NomeSpedizione = nomeSpedizione;
		Categoria = categoria;
		Peso = peso;
		this.imageURL = imageURL;
		this.partenzaSpedizione = partenzaSpedizione;
		this.destinazioneSpedizione = destinazioneSpedizione;
		this.dataPartenza = dataPartenza;
		this.dataArrivo = dataArrivo;
		this.id = id;
		this.distanza = distanza;
		this.dataCreazione = dataCreazione;
		this.offertaMigliore = offertaMigliore;
		this.numeroOfferte = numeroOfferte;
		this.quotationPrice = quotationPrice;
		this.minimumQuotationCarrierId = minimumQuotationCarrierId;
		this.currentCarrierMinimumPrice = currentCarrierMinimumPrice;
		this.currentCarrierQuotationStatus = currentCarrierQuotationStatus;
		this.currentCarrierMinimumQuotationId = currentCarrierMinimumQuotationId;
		this.quotationArrivalTypeId = quotationArrivalTypeId;
		this.quotationArrivalTypeCode = quotationArrivalTypeCode;
		this.quotationArrivalDate = quotationArrivalDate;
		this.quotationArrivalSecondaryDate = quotationArrivalSecondaryDate;
		this.quotationDepartureTypeId = quotationDepartureTypeId;
		this.quotationDepartureTypeCode = quotationDepartureTypeCode;
		this.quotationDepartureDate = quotationDepartureDate;
		this.quotationDepartureSecondaryDate = quotationDepartureSecondaryDate;
		this.mezzoCategoryId = mezzoCategoryId;
		this.mezzoEquipmentId = mezzoEquipmentId;
		this.mezzoMarca = mezzoMarca;
		this.mezzoModello = mezzoModello;
	}

	/**
	 * Leaves every field null; callers then fill values through setters or direct field writes,
	 * and any field they skip stays null for getters and toString.
	 */
	public SpedizioneInfo() {
		super();
	}

	@Override
	public String toString() {
		// Concatenates every field in declaration order. A null field prints as the text null
		// instead of throwing, so this works on partly filled objects. For example, new
		// SpedizioneInfo() with only id set to "7" yields "SpedizioneInfo [CategoriaCode=null,
		// ..., id=7, ...]". A new field appears here only if it is added by hand.
		return "SpedizioneInfo [CategoriaCode=" + CategoriaCode
				+ ", tipoDataDa=" + tipoDataDa + ", tipoDataA=" + tipoDataA
				+ ", NomeSpedizione=" + NomeSpedizione + ", Categoria="
				+ Categoria + ", Peso=" + Peso + ", imageURL=" + imageURL
				+ ", partenzaSpedizione=" + partenzaSpedizione
				+ ", destinazioneSpedizione=" + destinazioneSpedizione
				+ ", dataPartenza=" + dataPartenza + ", dataArrivo="
				+ dataArrivo + ", id=" + id + ", distanza=" + distanza
				+ ", dataCreazione=" + dataCreazione + ", offertaMigliore="
				+ offertaMigliore + ", numeroOfferte=" + numeroOfferte
				+ ", quotationPrice=" + quotationPrice
				+ ", minimumQuotationCarrierId=" + minimumQuotationCarrierId
				+ ", currentCarrierMinimumPrice=" + currentCarrierMinimumPrice
				+ ", currentCarrierQuotationStatus="
				+ currentCarrierQuotationStatus
				+ ", currentCarrierMinimumQuotationId="
				+ currentCarrierMinimumQuotationId
				+ ", quotationArrivalTypeId=" + quotationArrivalTypeId
				+ ", quotationArrivalTypeCode=" + quotationArrivalTypeCode
				+ ", quotationArrivalDate=" + quotationArrivalDate
				+ ", quotationArrivalSecondaryDate="
				+ quotationArrivalSecondaryDate + ", quotationDepartureTypeId="
				+ quotationDepartureTypeId + ", quotationDepartureTypeCode="
				+ quotationDepartureTypeCode + ", quotationDepartureDate="
				+ quotationDepartureDate + ", quotationDepartureSecondaryDate="
				+ quotationDepartureSecondaryDate + ", mezzoCategoryId="
				+ mezzoCategoryId + ", mezzoEquipmentId=" + mezzoEquipmentId
				+ ", mezzoMarca=" + mezzoMarca + ", mezzoModello="
				+ mezzoModello + "]";
	}

	/**
	 * These accessors share storage with the public fields of the same names, so a write through
	 * either path is visible through the other.
	 */
	public String getMinimumQuotationCarrierId() {
		return minimumQuotationCarrierId;
	}

	public String getCurrentCarrierMinimumPrice() {
		return currentCarrierMinimumPrice;
	}

	public String getCurrentCarrierQuotationStatus() {
		return currentCarrierQuotationStatus;
	}

	public String getCurrentCarrierMinimumQuotationId() {
		return currentCarrierMinimumQuotationId;
	}

	public void setMinimumQuotationCarrierId(String minimumQuotationCarrierId) {
		this.minimumQuotationCarrierId = minimumQuotationCarrierId;
	}

	public void setCurrentCarrierMinimumPrice(String currentCarrierMinimumPrice) {
		this.currentCarrierMinimumPrice = currentCarrierMinimumPrice;
	}

	public void setCurrentCarrierQuotationStatus(
			String currentCarrierQuotationStatus) {
		this.currentCarrierQuotationStatus = currentCarrierQuotationStatus;
	}

	public void setCurrentCarrierMinimumQuotationId(
			String currentCarrierMinimumQuotationId) {
		this.currentCarrierMinimumQuotationId = currentCarrierMinimumQuotationId;
	}

	public String getCategoriaCode() {
		return CategoriaCode;
	}

	public void setCategoriaCode(String categoriaCode) {
		CategoriaCode = categoriaCode;
	}

	public String getTipoDataA() {
		return tipoDataA;
	}

	public String getTipoDataDa() {
		return tipoDataDa;
	}

	/**
	 * Returns the stored text unchanged; no unit or numeric form is applied.
	 */
	public String getPeso() {
		return Peso;
	}

	public String getOffertaMigliore() {
		return offertaMigliore;
	}

	public String getNumeroOfferte() {
		return numeroOfferte;
	}

	public void setOffertaMigliore(String offertaMigliore) {
		this.offertaMigliore = offertaMigliore;
	}

	public void setNumeroOfferte(String numeroOfferte) {
		this.numeroOfferte = numeroOfferte;
	}

	public String getNomeSpedizione() {
		return NomeSpedizione;
	}

	public String getCategoria() {
		return Categoria;
	}

	/**
	 * Returns the same field as getOffertaMigliore; with no matching setOfferta, it acts as a
	 * read-only alias.
	 */
	public String getOfferta() {
		return offertaMigliore;
	}

	public String getImageURL() {
		return imageURL;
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

	public String getId() {
		return id;
	}

	public String getDistanza() {
		return distanza;
	}

	public String getDataCreazione() {
		return dataCreazione;
	}

	/**
	 * The parameter is named tipoData, but it writes only tipoDataDa; tipoDataA has its own setter
	 * below.
	 */
	public void setTipoDataDa(String tipoData) {
		this.tipoDataDa = tipoData;
	}

	public void setTipoDataA(String tipoDataA) {
		this.tipoDataA = tipoDataA;
	}

	public void setNomeSpedizione(String nomeSpedizione) {
		NomeSpedizione = nomeSpedizione;
	}

	public void setCategoria(String categoria) {
		Categoria = categoria;
	}

	public void setPeso(String peso) {
		Peso = peso;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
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

	/**
	 * Any value, including null or an empty string, replaces id without a check; getId and
	 * toString return whatever was stored last.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setDistanza(String distanza) {
		this.distanza = distanza;
	}

	public void setDataCreazione(String dataCreazione) {
		this.dataCreazione = dataCreazione;
	}

	/**
	 * Reads only quotationPrice; no code here relates it to offertaMigliore or
	 * currentCarrierMinimumPrice, which are separate fields updated on their own.
	 */
	public String getQuotationPrice() {
		return quotationPrice;
	}

	public String getQuotationArrivalTypeId() {
		return quotationArrivalTypeId;
	}

	public String getQuotationArrivalTypeCode() {
		return quotationArrivalTypeCode;
	}

	public String getQuotationArrivalDate() {
		return quotationArrivalDate;
	}

	public String getQuotationArrivalSecondaryDate() {
		return quotationArrivalSecondaryDate;
	}

	public String getQuotationDepartureTypeId() {
		return quotationDepartureTypeId;
	}

	public String getQuotationDepartureTypeCode() {
		return quotationDepartureTypeCode;
	}

	public String getQuotationDepartureDate() {
		return quotationDepartureDate;
	}

	public String getQuotationDepartureSecondaryDate() {
		return quotationDepartureSecondaryDate;
	}

	public String getMezzoCategoryId() {
		return mezzoCategoryId;
	}

	public String getMezzoEquipmentId() {
		return mezzoEquipmentId;
	}

	public String getMezzoMarca() {
		return mezzoMarca;
	}

	public String getMezzoModello() {
		return mezzoModello;
	}
	
	/**
	 * Each setter from here to the end writes a single field on its own, so a type id can change
	 * without its matching type code or date. None returns this, so they cannot be chained.
	 */
	public void setQuotationPrice(String quotationPrice) {
		this.quotationPrice = quotationPrice;
	}

	public void setQuotationArrivalTypeId(String quotationArrivalTypeId) {
		this.quotationArrivalTypeId = quotationArrivalTypeId;
	}

	public void setQuotationArrivalTypeCode(String quotationArrivalTypeCode) {
		this.quotationArrivalTypeCode = quotationArrivalTypeCode;
	}

	public void setQuotationArrivalDate(String quotationArrivalDate) {
		this.quotationArrivalDate = quotationArrivalDate;
	}

	public void setQuotationArrivalSecondaryDate(
			String quotationArrivalSecondaryDate) {
		this.quotationArrivalSecondaryDate = quotationArrivalSecondaryDate;
	}

	public void setQuotationDepartureTypeId(String quotationDepartureTypeId) {
		this.quotationDepartureTypeId = quotationDepartureTypeId;
	}

	public void setQuotationDepartureTypeCode(String quotationDepartureTypeCode) {
		this.quotationDepartureTypeCode = quotationDepartureTypeCode;
	}

	public void setQuotationDepartureDate(String quotationDepartureDate) {
		this.quotationDepartureDate = quotationDepartureDate;
	}

	public void setQuotationDepartureSecondaryDate(
			String quotationDepartureSecondaryDate) {
		this.quotationDepartureSecondaryDate = quotationDepartureSecondaryDate;
	}

	public void setMezzoCategoryId(String mezzoCategoryId) {
		this.mezzoCategoryId = mezzoCategoryId;
	}

	public void setMezzoEquipmentId(String mezzoEquipmentId) {
		this.mezzoEquipmentId = mezzoEquipmentId;
	}

	public void setMezzoMarca(String mezzoMarca) {
		this.mezzoMarca = mezzoMarca;
	}

	/**
	 * mezzoModello is also the final field printed by toString. A field added after it needs a
	 * constructor parameter, a toString entry and its own accessors to match the rest.
	 */
	public void setMezzoModello(String mezzoModello) {
		this.mezzoModello = mezzoModello;
	}

}
