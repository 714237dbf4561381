package velrario.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Arrays;

// Parametri di ricerca dei trasporti, serializzabili in json e passabili tra activity come Parcelable
public class ParametriRicerca implements Parcelable{
	
	/**
	 * Field names double as JSON keys, because Gson writes them as declared, so renaming a field
	 * changes the key in the serialized text. Every value except the category ids is held as text,
	 * including distances, coordinates, flags and paging.
	 */
	String   SearchType;//Indica se si filtrano i trasporti sia in base alla localita' partenza e sia in base a quella di destinazione
	String   SearchZone;//Indica se si considera solo la localita di partenza,solo quella d'arrivo o entrambe
	String   OrderType;    //Indica l’ordine in cui vengono consegnati i trasporti ("DATE INCREASING")
	/**
	 * This is the only field that is not text. It is the fourth constructor argument but is
	 * written to the Parcel last, and equals compares it by content.
	 */
	int[] FreightMacroCategoryIds;
	
	String   MaximumKm;  //DISTANZA IN KM usata per le ricerche "Nelle vicinanze": Indica la distanza entro la quale ricercare i trasporti richiesti. Ogni cosa presa in considerazione deve rientrare in quest’area.
	String   MaximumKg;  //Indica il valore massimo dei kg affinche' un trasporto possa essere preso in considerazione
	
	//Reference Address-> Deve essere inviato l'indirizzo completo
	String   RA_ReferenceAddress;  //Indicazione Indirizzo di riferimento
	String   RA_GpsLatitude;//LATITUDINE Indirizzo di riferimento
	String   RA_GpsLongitude;//LONGITUDINE Indirizzo di riferimento
	
	String   RangeKm;  //DISTANZA IN KM usata per la ricerca "Diretto a": Indica la distanza massima a partire dal luogo di partenza entro la quale ricercare i trasporti
	
	//Reference Loading Address
	String   RLA_ReferenceLoadingAddress;  //Indicazione Indirizzo di riferimento per il carico
	String   RLA_GpsLatitude;//LATITUDINE Indirizzo di riferimento per il carico
	String   RLA_GpsLongitude;//LONGITUDINE Indirizzo di riferimento per il carico
	
	//Reference Delivery Address
	String   RDA_ReferenceDeliveryAddress;    //Indicazione Indirizzo di riferimento per la consegna
	String   RDA_GpsLatitude;//LATITUDINE Indirizzo di riferimento per la consegna
	String   RDA_GpsLongitude;//LONGITUDINE Indirizzo di riferimento per la consegna
	
	
	String   ToleranceKm;  //DISTANZA IN KM: Indica la distanza tra il luogo dell’asse dato e del trasporto richiesto entro la quale misurare la vicinanza
	String   ReverseRoute;//1=true considera anche la rotta al contrario del proprio asse, 0=false no

	
	String   LoadingDateStart;//Filtra  i trasporti a partire da questo periodo
	String   LoadingDateEnd;//Filtra  i trasporti fino a questo periodo
	String  PageNumber;  //Indica il numero di pagina richiesto fra quelli trovati con i parametri di ricerca passati 0-inf
	String   RecordsPerPage;  //Indica il numero di record contenuti nella pagina da richiedere
	
	
	
	/**
	 * Arguments are stored as given, with no checks, and any of them may be null. The category
	 * array is kept by reference, so later changes made by the caller show up in this object.
	 */
	public  ParametriRicerca(String SearchType,String SearchZone,String OrderType,int[] FreightMacroCategoryIds,String MaximumKm ,String MaximumKg,String RA_ReferenceAddress,String RA_GpsLatitude,String RA_GpsLongitude,String RangeKm,String RLA_ReferenceLoadingAddress,String RLA_GpsLatitude,String RLA_GpsLongitude,String RDA_ReferenceDeliveryAddress, String RDA_GpsLatitude, String RDA_GpsLongitude,String ToleranceKm, String ReverseRoute,String LoadingDateStart,String LoadingDateEnd,String PageNumber,String RecordsPerPage)
	{
		this.SearchType=SearchType;
		this.SearchZone=SearchZone;
		this.OrderType=OrderType;
		this.FreightMacroCategoryIds=FreightMacroCategoryIds;
		this.MaximumKm=MaximumKm;
		this.MaximumKg=MaximumKg;
		
		this.RA_ReferenceAddress=RA_ReferenceAddress;
		this.RA_GpsLatitude=RA_GpsLatitude;
		this.RA_GpsLongitude=RA_GpsLongitude;
		this.RangeKm=RangeKm;
		
		this.RLA_ReferenceLoadingAddress=RLA_ReferenceLoadingAddress;
		this.RLA_GpsLatitude=RLA_GpsLatitude;
		this.RLA_GpsLongitude=RLA_GpsLongitude;
		
		this.RDA_ReferenceDeliveryAddress=RDA_ReferenceDeliveryAddress;
		this.RDA_GpsLatitude=RDA_GpsLatitude;
		this.RDA_GpsLongitude=RDA_GpsLongitude;
		
		this.ToleranceKm= ToleranceKm;
		this.ReverseRoute= ReverseRoute;
		this.LoadingDateStart=LoadingDateStart;
		this.LoadingDateEnd=LoadingDateEnd;
		this.PageNumber= PageNumber;
		this.RecordsPerPage=RecordsPerPage;
	}

	/**
	 * Leaves every field null. Fields absent from the JSON given to create stay null.
	 */
	public  ParametriRicerca()
	{
		
	}


	   //Converte l'oggetto in stringa json
		public String serialize()
		{
			// By default Gson leaves null fields out of the output, so an unset parameter produces
			// no key rather than a null value.
			Gson gson= new Gson();
			return gson.toJson(this);
		}
		
		//Crea l'oggetto dalla stringa json
		public static  ParametriRicerca create(String serializedData)
		{
			Gson gson= new Gson();
			
			// A null input gives null. Text that is not valid JSON makes Gson throw, and nothing
			// here catches it.
			return gson.fromJson(serializedData,ParametriRicerca.class );
			
		}
		
		
		/***********************************	Setter   ****************************************/

		public void setSearchType(String searchType) {
			SearchType = searchType;
		}
		public void setSearchZone(String searchZone) {
			SearchZone = searchZone;
		}
		public void setOrderType(String orderType) {
			OrderType = orderType;
		}
		public void setMaximumKm(String maximumKm) {
			MaximumKm = maximumKm;
		}
		public void setMaximumKg(String maximumKg) {
			MaximumKg = maximumKg;
		}
		public void setRA_ReferenceAddress(String rA_ReferenceAddress) {
			RA_ReferenceAddress = rA_ReferenceAddress;
		}
		public void setRA_GpsLatitude(String rA_GpsLatitude) {
			RA_GpsLatitude = rA_GpsLatitude;
		}
		public void setRA_GpsLongitude(String rA_GpsLongitude) {
			RA_GpsLongitude = rA_GpsLongitude;
		}
		public void setRangeKm(String rangeKm) {
			RangeKm = rangeKm;
		}
		public void setRLA_ReferenceLoadingAddress(String rLA_ReferenceLoadingAddress) {
			RLA_ReferenceLoadingAddress = rLA_ReferenceLoadingAddress;
		}
		public void setRLA_GpsLatitude(String rLA_GpsLatitude) {
			RLA_GpsLatitude = rLA_GpsLatitude;
		}
		public void setRLA_GpsLongitude(String rLA_GpsLongitude) {
			RLA_GpsLongitude = rLA_GpsLongitude;
		}
		public void setRDA_ReferenceDeliveryAddress(String rDA_ReferenceDeliveryAddress) {
			RDA_ReferenceDeliveryAddress = rDA_ReferenceDeliveryAddress;
		}
		public void setRDA_GpsLatitude(String rDA_GpsLatitude) {
			RDA_GpsLatitude = rDA_GpsLatitude;
		}
		public void setRDA_GpsLongitude(String rDA_GpsLongitude) {
			RDA_GpsLongitude = rDA_GpsLongitude;
		}
		public void setToleranceKm(String toleranceKm) {
			ToleranceKm = toleranceKm;
		}
		public void setReverseRoute(String reverseRoute) {
			ReverseRoute = reverseRoute;
		}
		public void setLoadingDateStart(String loadingDateStart) {
			LoadingDateStart = loadingDateStart;
		}
		public void setLoadingDateEnd(String loadingDateEnd) {
			LoadingDateEnd = loadingDateEnd;
		}
		public void setPageNumber(String pageNumber) {
			PageNumber = pageNumber;
		}
		public void setRecordsPerPage(String recordsPerPage) {
			RecordsPerPage = recordsPerPage;
		}
		
		public void setFreightMacroCategoryIds(int[] freightMacroCategoryIds) {
			// Keeps the caller's array itself, not a copy.
			FreightMacroCategoryIds= freightMacroCategoryIds;
		}
		
		
		/***********************************	Getter   ****************************************/
		public String getSearchType() {
			return SearchType;
		}

		public String getSearchZone() {
			return SearchZone;
		}

		public String getOrderType() {
			return OrderType;
		}

		public String getMaximumKm() {
			return MaximumKm;
		}

		public String getMaximumKg() {
			return MaximumKg;
		}

		public String getRA_ReferenceAddress() {
			return RA_ReferenceAddress;
		}

		public String getRA_GpsLatitude() {
			return RA_GpsLatitude;
		}

		public String getRA_GpsLongitude() {
			return RA_GpsLongitude;
		}

		public String getRangeKm() {
			return RangeKm;
		}

		public String getRLA_ReferenceLoadingAddress() {
			return RLA_ReferenceLoadingAddress;
		}

		public String getRLA_GpsLatitude() {
			return RLA_GpsLatitude;
		}

		public String getRLA_GpsLongitude() {
			return RLA_GpsLongitude;
		}

		public String getRDA_ReferenceDeliveryAddress() {
			return RDA_ReferenceDeliveryAddress;
		}

		public String getRDA_GpsLatitude() {
			return RDA_GpsLatitude;
		}

		public String getRDA_GpsLongitude() {
			return RDA_GpsLongitude;
		}

		public String getToleranceKm() {
			return ToleranceKm;
		}

		public String getReverseRoute() {
			return ReverseRoute;
		}

		public String getLoadingDateStart() {
			return LoadingDateStart;
		}

		public String getLoadingDateEnd() {
			return LoadingDateEnd;
		}

		public String getPageNumber() {
			return PageNumber;
		}

		public String getRecordsPerPage() {
			return RecordsPerPage;
		}
		
		public int[] getFreightMacroCategoryIds() {
			// Returns the internal array, so writing into it changes this object.
			return FreightMacroCategoryIds;
		}
		
		
	    @Override
	    public boolean equals(Object o) {
	        // Two instances match only when they are of exactly the same class. Each text field
	        // matches when both sides are null or equal, and the category ids are compared element
	        // by element, so two null arrays also match.
	        if (o == null || getClass() != o.getClass()) return false;

	        ParametriRicerca that = (ParametriRicerca) o;
	        

	        return (SearchType == null ? that.SearchType == null : SearchType.equals(that.SearchType)) &&
		            (SearchZone == null ? that.SearchZone == null : SearchZone.equals(that.SearchZone)) &&
		            (OrderType == null ? that.OrderType == null : OrderType.equals(that.OrderType)) &&
		            (MaximumKm == null ? that.MaximumKm == null : MaximumKm.equals(that.MaximumKm)) &&
		            (MaximumKg == null ? that.MaximumKg == null : MaximumKg.equals(that.MaximumKg)) &&
		            
		            (RA_ReferenceAddress == null ? that.RA_ReferenceAddress == null : RA_ReferenceAddress.equals(that.RA_ReferenceAddress)) &&
		            (RA_GpsLatitude == null ? that.RA_GpsLatitude == null : RA_GpsLatitude.equals(that.RA_GpsLatitude)) &&
		            (RA_GpsLongitude == null ? that.RA_GpsLongitude == null : RA_GpsLongitude.equals(that.RA_GpsLongitude)) &&
		            (RangeKm == null ? that.RangeKm == null : RangeKm.equals(that.RangeKm)) &&
		            
		            
		            (RLA_ReferenceLoadingAddress == null ? that.RLA_ReferenceLoadingAddress == null : RLA_ReferenceLoadingAddress.equals(that.RLA_ReferenceLoadingAddress)) &&
		            (RLA_GpsLatitude == null ? that.RLA_GpsLatitude == null : RLA_GpsLatitude.equals(that.RLA_GpsLatitude)) &&
		            (RLA_GpsLongitude == null ? that.RLA_GpsLongitude == null : RLA_GpsLongitude.equals(that.RLA_GpsLongitude)) &&
		            
		            
		            (RDA_ReferenceDeliveryAddress == null ? that.RDA_ReferenceDeliveryAddress == null : RDA_ReferenceDeliveryAddress.equals(that.RDA_ReferenceDeliveryAddress)) &&
		            (RDA_GpsLatitude == null ? that.RDA_GpsLatitude == null : RDA_GpsLatitude.equals(that.RDA_GpsLatitude)) &&
		            (RDA_GpsLongitude == null ? that.RDA_GpsLongitude == null : RDA_GpsLongitude.equals(that.RDA_GpsLongitude)) &&
		            
		            
		            (ToleranceKm == null ? that.ToleranceKm == null : ToleranceKm.equals(that.ToleranceKm)) &&
		            (ReverseRoute == null ? that.ReverseRoute == null : ReverseRoute.equals(that.ReverseRoute)) &&
		           
		            
		            (LoadingDateStart == null ? that.LoadingDateStart == null : LoadingDateStart.equals(that.LoadingDateStart)) &&
		            (LoadingDateEnd == null ? that.LoadingDateEnd == null : LoadingDateEnd.equals(that.LoadingDateEnd)) &&
		            (PageNumber == null ? that.PageNumber == null : PageNumber.equals(that.PageNumber)) &&
		            (RecordsPerPage == null ? that.RecordsPerPage == null : RecordsPerPage.equals(that.RecordsPerPage)) &&
		            Arrays.equals(FreightMacroCategoryIds, that.FreightMacroCategoryIds);

	        
	    }
		
		
		/***********************************	Parcelable - Android	****************************************/

		@Override
		public int describeContents() {
	    // No file descriptors are written, so no content flags are reported.
	    return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order here must equal the read order in the Parcel constructor. If a field
			// is added, removed or moved in one place and not the other, every later value lands
			// in the wrong field. Strings and the array may be null, and the Parcel keeps null
			// apart from empty.
			dest.writeString(SearchType);
			dest.writeString(SearchZone);
			dest.writeString(OrderType);
			dest.writeString(MaximumKm);
			dest.writeString(MaximumKg);
			dest.writeString(RA_ReferenceAddress);
			dest.writeString(RA_GpsLatitude);
			dest.writeString(RA_GpsLongitude);
			dest.writeString(RangeKm);
			dest.writeString(RLA_ReferenceLoadingAddress);
			dest.writeString(RLA_GpsLatitude);
			dest.writeString(RLA_GpsLongitude);
			dest.writeString(RDA_ReferenceDeliveryAddress);
			dest.writeString(RDA_GpsLatitude);
			dest.writeString(RDA_GpsLongitude);
			dest.writeString(ToleranceKm);
			dest.writeString(ReverseRoute);
			dest.writeString(LoadingDateStart);
			dest.writeString(LoadingDateEnd);
			dest.writeString(PageNumber);
			dest.writeString(RecordsPerPage);
			dest.writeIntArray(FreightMacroCategoryIds);
		}
		/**
		 * Android looks up this field by the name CREATOR to rebuild instances, so it must stay
		 * public, static and named this way.
		 */
		public static final Parcelable.Creator<ParametriRicerca> CREATOR = new Parcelable.Creator<ParametriRicerca>() {
		    public ParametriRicerca createFromParcel(Parcel in) {
		        // Delegates to the protected constructor, which reads the fields in write order.
		        return new ParametriRicerca(in);
		    }

		    public ParametriRicerca[] newArray(int size) {
		        return new ParametriRicerca[size];
		    }
		};
		/** Called when recreating the Object 
		    @param in {@link Parcel} object*/
		protected ParametriRicerca(Parcel in) {
			
			// Reads must follow writeToParcel one for one, because the Parcel carries no field
			// names, only positions.
			SearchType=in.readString();
			SearchZone=in.readString();
			OrderType=in.readString();
			MaximumKm=in.readString();
			MaximumKg=in.readString();
			RA_ReferenceAddress=in.readString();
			RA_GpsLatitude=in.readString();
			RA_GpsLongitude=in.readString();
			RangeKm=in.readString();
			RLA_ReferenceLoadingAddress=in.readString();
			RLA_GpsLatitude=in.readString();
			RLA_GpsLongitude=in.readString();
			RDA_ReferenceDeliveryAddress=in.readString();
			RDA_GpsLatitude=in.readString();
			RDA_GpsLongitude=in.readString();
			ToleranceKm=in.readString();
			ReverseRoute=in.readString();
			LoadingDateStart=in.readString();
			LoadingDateEnd=in.readString();
			PageNumber=in.readString();
			RecordsPerPage=in.readString();
			// Gives null when a null array was written.
			FreightMacroCategoryIds=in.createIntArray();
			
	    }
		
		
	
}
