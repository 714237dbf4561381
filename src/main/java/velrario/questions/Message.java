package velrario.questions;

// Un messaggio della chat di una richiesta: il testo, se è mio (a destra) o dell'altro (a sinistra),
// oppure un messaggio di stato (es. in attesa di risposta) che viene poi sostituito dal testo vero
public class Message {

	String message;
	boolean isMine;
	public boolean isStatusMessage;

	public Message(String message, boolean isMine) {
		this.message = message;
		this.isMine = isMine;
		this.isStatusMessage = false;
	}

	public Message(boolean status, String message) {
		this.message = message;
		this.isMine = false;
		this.isStatusMessage = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isMine() {
		return isMine;
	}
}
