package velrario.cards;

public class ConversazioneMessaggi_preventivo {

	String entityId;
	String entityType;
	String domandaMittente;
	String orario;

	public ConversazioneMessaggi_preventivo() {
	}

	public String getEntityId() {
		return entityId;
	}

	public String getEntityType() {
		return entityType;
	}

	public String getDomandaMittente() {
		return domandaMittente;
	}

	public String getOrario() {
		return orario;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public void setDomandaMittente(String domandaMittente) {
		this.domandaMittente = domandaMittente;
	}

	public void setOrario(String orario) {
		this.orario = orario;
	}

}
