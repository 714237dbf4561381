package velrario.cards;

public class Conversazione {
		
	String conversazione_entityId;
	
	

	String conversazione_entityType;
	String conversazione_freightMacroCategoryCode;
	String conversazione_shipmentRequestTitle;
	String conversazione_lastMessageDate;
	String conversazione_newQuestionsCount;
	String conversazione_newAnswersCount;
	String conversazione_proprietario_imgUrl;
	String conversazione_proprietario;
	int conversazione_prezzo_preventivo; 
	
	public Conversazione(String conversazione_entityId,
			String conversazione_entityType,
			String conversazione_freightMacroCategoryCode,
			String conversazione_shipmentRequestTitle,
			String conversazione_lastMessageDate,
			String conversazione_newQuestionsCount,
			String conversazione_newAnswersCount,
			String conversazione_proprietario,
			String conversazion_proprietario_imgUrl,
			int conversazione_prezzo_preventivo) {
		
		this.conversazione_entityId = conversazione_entityId;
		this.conversazione_entityType = conversazione_entityType;
		this.conversazione_freightMacroCategoryCode = conversazione_freightMacroCategoryCode;
		this.conversazione_shipmentRequestTitle = conversazione_shipmentRequestTitle;
		this.conversazione_lastMessageDate = conversazione_lastMessageDate;
		this.conversazione_newQuestionsCount = conversazione_newQuestionsCount;
		this.conversazione_newAnswersCount = conversazione_newAnswersCount;
		this.conversazione_proprietario_imgUrl = conversazion_proprietario_imgUrl;
		this.conversazione_proprietario = conversazione_proprietario;		
		this.conversazione_prezzo_preventivo = conversazione_prezzo_preventivo;
		
	}
	
	public Conversazione(){}


	@Override
	public String toString() {
		return "Conversazione [conversazione_entityId="
				+ conversazione_entityId + ", conversazione_entityType="
				+ conversazione_entityType
				+ ", conversazione_freightMacroCategoryCode="
				+ conversazione_freightMacroCategoryCode
				+ ", conversazione_shipmentRequestTitle="
				+ conversazione_shipmentRequestTitle
				+ ", conversazione_lastMessageDate="
				+ conversazione_lastMessageDate
				+ ", conversazione_newQuestionsCount="
				+ conversazione_newQuestionsCount
				+ ", conversazione_newAnswersCount="
				+ conversazione_newAnswersCount
				+ ", conversazione_imgUrl=" + conversazione_proprietario_imgUrl + ", conversazione_prezzo_preventivo=" + conversazione_prezzo_preventivo + ", conversazione_proprietario=" + conversazione_proprietario + "]";
	}
	
	public int getConversazione_prezzo_preventivo() {
		return conversazione_prezzo_preventivo;
	}

	public void setConversazione_prezzo_preventivo(
			int conversazione_prezzo_preventivo) {
		this.conversazione_prezzo_preventivo = conversazione_prezzo_preventivo;
	}

	public String getConversazione_proprietario() {
		return conversazione_proprietario;
	}

	public void setConversazione_proprietario(String conversazione_proprietario) {
		this.conversazione_proprietario = conversazione_proprietario;
	}

	public String getConversazione_entityId() {
		return conversazione_entityId;
	}
	public String getConversazione_entityType() {
		return conversazione_entityType;
	}
	public String getConversazione_freightMacroCategoryCode() {
		return conversazione_freightMacroCategoryCode;
	}
	public String getConversazione_shipmentRequestTitle() {
		return conversazione_shipmentRequestTitle;
	}
	public String getConversazione_lastMessageDate() {
		return conversazione_lastMessageDate;
	}
	public String getConversazione_newQuestionsCount() {
		return conversazione_newQuestionsCount;
	}
	public String getConversazione_newAnswersCount() {
		return conversazione_newAnswersCount;
	}

	public String getConversazione_proprietario_imgUrl() {
		return conversazione_proprietario_imgUrl;
	}
	public void setConversazione_proprietario_imgUrl(
			String conversazione_proprietario_imgUrl) {
		this.conversazione_proprietario_imgUrl = conversazione_proprietario_imgUrl;
	}
	public void setConversazione_entityId(String conversazione_entityId) {
		this.conversazione_entityId = conversazione_entityId;
	}
	public void setConversazione_entityType(String conversazione_entityType) {
		this.conversazione_entityType = conversazione_entityType;
	}
	public void setConversazione_freightMacroCategoryCode(
			String conversazione_freightMacroCategoryCode) {
		this.conversazione_freightMacroCategoryCode = conversazione_freightMacroCategoryCode;
	}
	public void setConversazione_shipmentRequestTitle(
			String conversazione_shipmentRequestTitle) {
		this.conversazione_shipmentRequestTitle = conversazione_shipmentRequestTitle;
	}
	public void setConversazione_lastMessageDate(
			String conversazione_lastMessageDate) {
		this.conversazione_lastMessageDate = conversazione_lastMessageDate;
	}
	public void setConversazione_newQuestionsCount(
			String conversazione_newQuestionsCount) {
		this.conversazione_newQuestionsCount = conversazione_newQuestionsCount;
	}
	public void setConversazione_newAnswersCount(
			String conversazione_newAnswersCount) {
		this.conversazione_newAnswersCount = conversazione_newAnswersCount;
	}
}
