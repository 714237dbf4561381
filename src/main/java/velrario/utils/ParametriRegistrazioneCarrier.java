/*
 * Holds what a carrier registration collects (identity, company, contacts, location, login,
 * operating areas, payment methods and option flags) and converts it to and from JSON with Gson.
 * serialize writes every field under its Java name, and create rebuilds an instance from that
 * text, so field names act as the JSON keys. Renaming a field stops older JSON from filling it.
 * Values are stored as given, with no validation, and the getters and setters only read and write
 * them.
 */
package velrario.utils;

import com.google.gson.Gson;

import java.util.Arrays;

public class ParametriRegistrazioneCarrier {

	/**
	 * Every text value, coordinates and phone numbers included, is a String; Gson leaves null ones
	 * out of the JSON by default.
	 */
	String profileType,carrierID,photoProfile,companyName,fullAddress, gpsLatitude,gpsLongitude,homePhone,mobilePhone,vatNumber,thirdPartRoadTransportRegisterCode,email, firstName,lastName,username,password,confirmPassword;
	/**
	 * ID sets for macro categories and areas; arrays are stored by reference, so later changes to
	 * a caller's array show up here.
	 */
	int[] freightMacroCategoryIds,regionId,countryId,continentId;
	/**
	 * Payment and option flags; they stay false with the no-arg constructor or when the JSON lacks
	 * them.
	 */
	boolean contanti, assegno, bonifico, cartaCredito,paypal,pagamentoAnticipato,pagamentoConsegna,pagamentoMisto,notifiche,vettoriale,satellitare;
	String annoAttivita,codiceFiscale,descrizione,webSite;

	
	
    /**
     * Parameter order differs from the field declarations: username comes before firstName and
     * lastName, and the payment flags follow the four ID arrays. Swapped String or boolean
     * arguments still compile, so callers must follow this order exactly.
     */
    public ParametriRegistrazioneCarrier(String profileType,String carrierID, String photoProfile,String companyName,String fullAddress,
			String gpsLatitude, String gpsLongitude, String homePhone,
			String mobilePhone, String vatNumber,
			String thirdPartRoadTransportRegisterCode, String email,String username, String firstName,
			String lastName, String password, String confirmPassword,
			int[] freightMacroCategoryIds, int[] regionId, int[] countryId,
			int[] continentId, boolean contanti, boolean assegno,
			boolean bonifico, boolean cartaCredito, boolean paypal,
			boolean pagamentoAnticipato, boolean pagamentoConsegna,
			boolean pagamentoMisto, boolean notifiche, boolean vettoriale,
			boolean satellitare,String annoAttivita,String codiceFiscale,String descrizione,String webSite) {
		super();
		
		this.firstName = firstName;
		this.lastName = lastName;
		
		this.carrierID=carrierID;
		this.mobilePhone = mobilePhone;
		this.profileType=profileType;
		this.companyName = companyName;
		this.fullAddress = fullAddress;
		this.gpsLatitude = gpsLatitude;
		this.gpsLongitude = gpsLongitude;
		this.homePhone = homePhone;
		this.vatNumber = vatNumber;
		this.thirdPartRoadTransportRegisterCode = thirdPartRoadTransportRegisterCode;
		this.email = email;
		
		this.username = username;
		this.password = password;
		this.confirmPassword = confirmPassword;
		this.freightMacroCategoryIds = freightMacroCategoryIds;
		this.regionId = regionId;
		this.countryId=countryId;
		this.continentId=continentId;
		this.contanti = contanti;
		this.assegno = assegno;
		this.bonifico = bonifico;
		this.cartaCredito = cartaCredito;
		this.paypal = paypal;
		this.pagamentoAnticipato = pagamentoAnticipato;
		this.pagamentoConsegna = pagamentoConsegna;
		this.pagamentoMisto = pagamentoMisto;
		this.notifiche = notifiche;
		this.vettoriale = vettoriale;
		this.satellitare = satellitare;
		this.annoAttivita = annoAttivita;
		this.codiceFiscale = codiceFiscale;
		this.descrizione = descrizione;
		this.webSite = webSite;
		
		this.photoProfile=photoProfile;
		
	}

	/**
	 * Leaves strings and arrays null and flags false; Gson can use it when building an instance
	 * from JSON.
	 */
	public ParametriRegistrazioneCarrier() {
		super();
	}

	@Override
	public String toString() {
		return "ParametriRegistrazioneCarrier [profileType="+profileType+", carrierID="+carrierID+", photoProfile=" + photoProfile + ", companyName=" + companyName
				+ ", fullAddress=" + fullAddress + ", gpsLatitude="
				+ gpsLatitude + ", gpsLongitude=" + gpsLongitude
				+ ", homePhone=" + homePhone + ", vatNumber=" + vatNumber
				+ ", mobilePhone=" + mobilePhone
				+ ", thirdPartRoadTransportRegisterCode="
				+ thirdPartRoadTransportRegisterCode + ", email=" + email
				+ ", firstName=" + firstName + ", lastName=" + lastName
				+ ", username=" + username + ", password=" + password
				+ ", confirmPassword=" + confirmPassword
				+ ", freightMacroCategoryIds="
				+ Arrays.toString(freightMacroCategoryIds) + ", regionId="
				+ Arrays.toString(regionId) + ", continentId="
				+ Arrays.toString(continentId) + ", countryId="
				+ Arrays.toString(countryId) + ", contanti=" + contanti
				+ ", assegno=" + assegno + ", bonifico=" + bonifico
				+ ", cartaCredito=" + cartaCredito + ", paypal=" + paypal
				+ ", pagamentoAnticipato=" + pagamentoAnticipato
				+ ", pagamentoConsegna=" + pagamentoConsegna
				+ ", pagamentoMisto=" + pagamentoMisto + ", notifiche="
				+ notifiche + ", vettoriale=" + vettoriale + ", satellitare="
				+ satellitare + ", annoAttivita=" + annoAttivita
				+ ", codiceFiscale=" + codiceFiscale + ", descrizione="
				+ descrizione + ", webSite=" + webSite + "]";
	}

	/**
	 * Gson reads the fields by reflection, not through the getters, so any field added to the
	 * class lands in the JSON without further code.
	 */
	public String serialize(){
		Gson gson=new Gson();
	
		return gson.toJson(this);
	}
	
	/**
	 * Gson returns null for null or empty input and throws JsonSyntaxException on malformed JSON;
	 * keys with no matching field are ignored.
	 */
	public static ParametriRegistrazioneCarrier create(String serializedData){
		Gson gson=new Gson();
		ParametriRegistrazioneCarrier risultato=gson.fromJson(serializedData,ParametriRegistrazioneCarrier.class);
		
		return risultato;
	}
	
	/**
	 * Array getters return the stored array itself, so a caller that modifies it changes this
	 * object too.
	 */
	public int[] getCountryId() {
		return countryId;
	}

	public int[] getContinentId() {
		return continentId;
	}

	
	
	public String getFirstName() {
	
		return firstName;
	}

	
	public String getLastName() {
		return lastName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setCountryId(int[] countryId) {
		this.countryId = countryId;
	}

	public void setContinentId(int[] continentId) {
		this.continentId = continentId;
	}


	public String getPhotoProfile() {
		return photoProfile;
	}

	
	public void setPhotoProfile(String photoProfile) {
		this.photoProfile = photoProfile;
	}

	
	public String getCarrierID() {
		return carrierID;
	}

	
	public void setCarrierID(String carrierID) {
		this.carrierID = carrierID;
	}

	
	public String getMobilePhone() {
		return mobilePhone;
	}

	
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getProfileType() {
		return profileType;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public String getGpsLatitude() {
		return gpsLatitude;
	}

	public String getGpsLongitude() {
		return gpsLongitude;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public String getVatNumber() {
		return vatNumber;
	}

	public String getThirdPartRoadTransportRegisterCode() {
		return thirdPartRoadTransportRegisterCode;
	}

	public String getEmail() {
		return email;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Returns the password exactly as stored, with no hashing here.
	 */
	public String getPassword() {
		return password;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public int[] getFreightMacroCategoryIds() {
		return freightMacroCategoryIds;
	}

	public int[] getRegionId() {
		return regionId;
	}



	public void setProfileType(String profileType) {
		this.profileType = profileType;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public void setGpsLatitude(String gpsLatitude) {
		this.gpsLatitude = gpsLatitude;
	}

	public void setGpsLongitude(String gpsLongitude) {
		this.gpsLongitude = gpsLongitude;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public void setVatNumber(String vatNumber) {
		this.vatNumber = vatNumber;
	}

	public void setThirdPartRoadTransportRegisterCode(
			String thirdPartRoadTransportRegisterCode) {
		this.thirdPartRoadTransportRegisterCode = thirdPartRoadTransportRegisterCode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public void setFreightMacroCategoryIds(int[] freightMacroCategoryIds) {
		this.freightMacroCategoryIds = freightMacroCategoryIds;
	}

	public void setRegionId(int[] regionId) {
		this.regionId = regionId;
	}

	

	/**
	 * Option flags use the is prefix; Gson ignores accessor names, so the JSON keys stay the field
	 * names.
	 */
	public boolean isNotifiche() {
		return notifiche;
	}

	public boolean isVettoriale() {
		return vettoriale;
	}

	public boolean isSatellitare() {
		return satellitare;
	}

	public void setNotifiche(boolean notifiche) {
		this.notifiche = notifiche;
	}

	public void setVettoriale(boolean vettoriale) {
		this.vettoriale = vettoriale;
	}

	public void setSatellitare(boolean satellitare) {
		this.satellitare = satellitare;
	}

	
	
	
	
	/**
	 * Each payment method is an independent flag; nothing here stops several being true at once.
	 */
	public boolean isContanti() {
		return contanti;
	}

	public boolean isAssegno() {
		return assegno;
	}

	public boolean isBonifico() {
		return bonifico;
	}

	public boolean isCartaCredito() {
		return cartaCredito;
	}

	public boolean isPaypal() {
		return paypal;
	}

	public boolean isPagamentoAnticipato() {
		return pagamentoAnticipato;
	}

	public boolean isPagamentoConsegna() {
		return pagamentoConsegna;
	}

	public boolean isPagamentoMisto() {
		return pagamentoMisto;
	}

	public void setContanti(boolean contanti) {
		this.contanti = contanti;
	}

	public void setAssegno(boolean assegno) {
		this.assegno = assegno;
	}

	public void setBonifico(boolean bonifico) {
		this.bonifico = bonifico;
	}

	public void setCartaCredito(boolean cartaCredito) {
		this.cartaCredito = cartaCredito;
	}

	public void setPaypal(boolean paypal) {
		this.paypal = paypal;
	}

	public void setPagamentoAnticipato(boolean pagamentoAnticipato) {
		this.pagamentoAnticipato = pagamentoAnticipato;
	}

	public void setPagamentoConsegna(boolean pagamentoConsegna) {
		this.pagamentoConsegna = pagamentoConsegna;
	}

	public void setPagamentoMisto(boolean pagamentoMisto) {
		this.pagamentoMisto = pagamentoMisto;
	}

	/**
	 * annoAttivita is kept as a String, so no numeric range is checked.
	 */
	public String getAnnoAttivita() {
		return annoAttivita;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public String getWebSite() {
		return webSite;
	}

	public void setAnnoAttivita(String annoAttivita) {
		this.annoAttivita = annoAttivita;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	/**
	 * Like every setter here, it accepts null and stores the value unchanged.
	 */
	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
	
}
