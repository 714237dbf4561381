/*
 * Holds one message conversation as plain text values: the entity it belongs to, its creation and
 * last-message dates, a shipment request title, and an ordered list of Question records. Every
 * value, including dates, identifiers and flags, is kept as a String exactly as given, with no
 * parsing or checking, so callers must convert and validate it themselves. Objects are built in
 * one of two ways: all at once through the full constructors, or empty through the no-argument
 * constructors and then filled through setters. Until a setter runs, each field stays null.
 * toString nests each Question's own toString inside the conversation's text for logging.
 */
package velrario.cards;

import java.util.LinkedList;

/**
 * Fields have package access, so any class in velrario.cards can read and write them directly,
 * bypassing the getters and setters below.
 */
public class ConversazioneMessaggi {

	
	/**
	 * Kept exactly as supplied; nothing in this class reads these values except to return them or
	 * print them in toString.
	 */
	String entityType;
	String entityId;
	/**
	 * Both dates are raw strings, so comparing or sorting conversations by them depends on
	 * whatever text format the supplier used.
	 */
	String entityCreationDate;
	String shipmentRequestTitle;
	String lastMessageDate;
	/**
	 * Ordered list of Question entries; it stays null after the no-argument constructor until
	 * setMessageList runs, and toString then prints messageList=null.
	 */
	LinkedList<Question> messageList;
	
	/**
	 * Stores each argument as is. messageList keeps a reference to the caller's list, so entries
	 * added or removed there later also change this conversation.
	 */
	public ConversazioneMessaggi(String entityType, String entityId,
			String entityCreationDate, String shipmentRequestTitle,
			String lastMessageDate, LinkedList<Question> messageList) {
		
		this.entityType = entityType;
		this.entityId = entityId;
		this.entityCreationDate = entityCreationDate;
		this.shipmentRequestTitle = shipmentRequestTitle;
		this.lastMessageDate = lastMessageDate;
		this.messageList = messageList;
	}

	/**
	 * Leaves every field null, for code that fills the object through the setters afterwards.
	 */
	public ConversazioneMessaggi()
	{
		
	}


	@Override
	public String toString() {
		// The label reads Conversation rather than the class name. LinkedList's toString calls
		// Question.toString on each entry, so a conversation with two messages prints as
		// messageList=[Question [...], Question [...]].
		return "Conversation [entityType=" + entityType + ", entityId="
				+ entityId + ", entityCreationDate=" + entityCreationDate
				+ ", shipmentRequestTitle=" + shipmentRequestTitle
				+ ", lastMessageDate=" + lastMessageDate + ", messageList="
				+ messageList + "]";
	}
	
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show in this
	 * object.
	 */
	public LinkedList<Question> getMessageList() {
		return messageList;
	}

	/**
	 * Replaces only the list reference; passing null makes getMessageList return null afterwards.
	 */
	public void setMessageList(LinkedList<Question> messageList) {
		this.messageList = messageList;
	}

	/**
	 * Getters hand back the stored strings unchanged, or null for any field never set.
	 */
	public String getEntityType() {
		return entityType;
	}

	public String getEntityId() {
		return entityId;
	}

	public String getEntityCreationDate() {
		return entityCreationDate;
	}

	public String getShipmentRequestTitle() {
		return shipmentRequestTitle;
	}

	public String getLastMessageDate() {
		return lastMessageDate;
	}


	/**
	 * Setters overwrite a single field with no validation, so any string, empty or null, is
	 * accepted.
	 */
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public void setEntityCreationDate(String entityCreationDate) {
		this.entityCreationDate = entityCreationDate;
	}

	public void setShipmentRequestTitle(String shipmentRequestTitle) {
		this.shipmentRequestTitle = shipmentRequestTitle;
	}

	public void setLastMessageDate(String lastMessageDate) {
		this.lastMessageDate = lastMessageDate;
	}

	/**
	 * Static nested class, so a Question can be created without a ConversazioneMessaggi instance.
	 * It flattens one question, the from and to profiles with their photo details, and the answer
	 * into 28 String fields.
	 */
	public static class Question
	{
		/**
		 * Parameters follow the field declaration order: question id and date, the from-profile
		 * block, the to-profile block, then text, status code, subject, shipment request id and
		 * quotation id, then the answer fields. Since all 28 are Strings, swapping two arguments
		 * still compiles, so keep the order exact when calling.
		 */
		public Question(String question_id, String question_date,
		String question_fromProfileInfo_id,
		String question_fromProfileInfo_name,
		String question_fromProfileInfo_username,
		String question_fromProfileInfo_photoProfile_id,
		String question_fromProfileInfo_photoProfile_filePath,
		String question_fromProfileInfo_photoProfile_fileName,
		String question_fromProfileInfo_photoProfile_originalFileName,
		String question_fromProfileInfo_photoProfile_isLogoPhoto,
		String question_toProfileInfo_id, String question_toProfileInfo_name,
		String question_toProfileInfo_username,
		String question_toProfileInfo_photoProfile_id,
		String question_toProfileInfo_photoProfile_filePath,
		String question_toProfileInfo_photoProfile_fileName,
		String question_toProfileInfo_photoProfile_originalFileName,
		String question_toProfileInfo_photoProfile_isLogoPhoto,
		String question_text, String question_statusCode,
		String question_subject, String question_shipmentRequestId,
		String question_quotationId, String answer_questionId,
		String answer_date, String answer_text, String answer_statusCode,
		String answer_fromProfileInfo_id) {

			
			this.question_id = question_id;
			this.question_date = question_date;
			this.question_fromProfileInfo_id = question_fromProfileInfo_id;
			this.question_fromProfileInfo_name = question_fromProfileInfo_name;
			this.question_fromProfileInfo_username = question_fromProfileInfo_username;
			this.question_fromProfileInfo_photoProfile_id = question_fromProfileInfo_photoProfile_id;
			this.question_fromProfileInfo_photoProfile_filePath = question_fromProfileInfo_photoProfile_filePath;
			this.question_fromProfileInfo_photoProfile_fileName = question_fromProfileInfo_photoProfile_fileName;
			this.question_fromProfileInfo_photoProfile_originalFileName = question_fromProfileInfo_photoProfile_originalFileName;
			this.question_fromProfileInfo_photoProfile_isLogoPhoto = question_fromProfileInfo_photoProfile_isLogoPhoto;
			this.question_toProfileInfo_id = question_toProfileInfo_id;
			this.question_toProfileInfo_name = question_toProfileInfo_name;
			this.question_toProfileInfo_username = question_toProfileInfo_username;
			this.question_toProfileInfo_photoProfile_id = question_toProfileInfo_photoProfile_id;
			this.question_toProfileInfo_photoProfile_filePath = question_toProfileInfo_photoProfile_filePath;
			this.question_toProfileInfo_photoProfile_fileName = question_toProfileInfo_photoProfile_fileName;
			this.question_toProfileInfo_photoProfile_originalFileName = question_toProfileInfo_photoProfile_originalFileName;
			this.question_toProfileInfo_photoProfile_isLogoPhoto = question_toProfileInfo_photoProfile_isLogoPhoto;
			this.question_text = question_text;
			this.question_statusCode = question_statusCode;
			this.question_subject = question_subject;
			this.question_shipmentRequestId = question_shipmentRequestId;
			this.question_quotationId = question_quotationId;
			this.answer_questionId = answer_questionId;
			this.answer_date = answer_date;
			this.answer_text = answer_text;
			this.answer_statusCode = answer_statusCode;
			this.answer_fromProfileInfo_id = answer_fromProfileInfo_id;
		}

		/**
		 * question_id and answer_questionId are separate fields; nothing here makes them equal, so
		 * matching an answer to its question depends on the supplied data.
		 */
		String question_id;
		String question_date;
		/**
		 * From-profile block: id, name, username, then the photo's id, file path, file name,
		 * original file name and logo flag.
		 */
		String question_fromProfileInfo_id;
		String question_fromProfileInfo_name;
		String question_fromProfileInfo_username;
		String question_fromProfileInfo_photoProfile_id;
		String question_fromProfileInfo_photoProfile_filePath;
		String question_fromProfileInfo_photoProfile_fileName;
		String question_fromProfileInfo_photoProfile_originalFileName;
		/**
		 * The logo flag is a String, not a boolean, so readers must compare its text themselves.
		 */
		String question_fromProfileInfo_photoProfile_isLogoPhoto;
		/**
		 * To-profile block mirrors the from-profile block field for field, in the same order.
		 */
		String question_toProfileInfo_id;
		String question_toProfileInfo_name;
		String question_toProfileInfo_username;
		String question_toProfileInfo_photoProfile_id;
		String question_toProfileInfo_photoProfile_filePath;
		String question_toProfileInfo_photoProfile_fileName;
		String question_toProfileInfo_photoProfile_originalFileName;
		String question_toProfileInfo_photoProfile_isLogoPhoto;
		String question_text;
		/**
		 * Status codes are free strings; no allowed set of values is enforced by this class.
		 */
		String question_statusCode;
		String question_subject;
		String question_shipmentRequestId;
		String question_quotationId;
		/**
		 * Answer fields; with the no-argument constructor they stay null until set, while the full
		 * constructor stores whatever it was given, null included.
		 */
		String answer_questionId;
		String answer_date;
		String answer_text;
		String answer_statusCode;
		String answer_fromProfileInfo_id;
		
		/**
		 * Leaves all 28 fields null for filling through the setters.
		 */
		public Question()
		{
		
		}

		
		@Override
		public String toString() {
			// Lists all 28 fields in declaration order with their names; null fields print as
			// null. The result includes message text and photo file paths, so it can be long.
			return "Question [question_id=" + question_id + ", question_date="
					+ question_date + ", question_fromProfileInfo_id="
					+ question_fromProfileInfo_id
					+ ", question_fromProfileInfo_name="
					+ question_fromProfileInfo_name
					+ ", question_fromProfileInfo_username="
					+ question_fromProfileInfo_username
					+ ", question_fromProfileInfo_photoProfile_id="
					+ question_fromProfileInfo_photoProfile_id
					+ ", question_fromProfileInfo_photoProfile_filePath="
					+ question_fromProfileInfo_photoProfile_filePath
					+ ", question_fromProfileInfo_photoProfile_fileName="
					+ question_fromProfileInfo_photoProfile_fileName
					+ ", question_fromProfileInfo_photoProfile_originalFileName="
					+ question_fromProfileInfo_photoProfile_originalFileName
					+ ", question_fromProfileInfo_photoProfile_isLogoPhoto="
					+ question_fromProfileInfo_photoProfile_isLogoPhoto
					+ ", question_toProfileInfo_id="
					+ question_toProfileInfo_id
					+ ", question_toProfileInfo_name="
					+ question_toProfileInfo_name
					+ ", question_toProfileInfo_username="
					+ question_toProfileInfo_username
					+ ", question_toProfileInfo_photoProfile_id="
					+ question_toProfileInfo_photoProfile_id
					+ ", question_toProfileInfo_photoProfile_filePath="
					+ question_toProfileInfo_photoProfile_filePath
					+ ", question_toProfileInfo_photoProfile_fileName="
					+ question_toProfileInfo_photoProfile_fileName
					+ ", question_toProfileInfo_photoProfile_originalFileName="
					+ question_toProfileInfo_photoProfile_originalFileName
					+ ", question_toProfileInfo_photoProfile_isLogoPhoto="
					+ question_toProfileInfo_photoProfile_isLogoPhoto
					+ ", question_text=" + question_text
					+ ", question_statusCode=" + question_statusCode
					+ ", question_subject=" + question_subject
					+ ", question_shipmentRequestId="
					+ question_shipmentRequestId + ", question_quotationId="
					+ question_quotationId + ", answer_questionId="
					+ answer_questionId + ", answer_date=" + answer_date
					+ ", answer_text=" + answer_text + ", answer_statusCode="
					+ answer_statusCode + ", answer_fromProfileInfo_id="
					+ answer_fromProfileInfo_id + "]";
		}


		/**
		 * Each getter returns the stored string unchanged; a field never set comes back as null.
		 */
		public String getQuestion_id() {
			return question_id;
		}


		public String getQuestion_date() {
			return question_date;
		}


		public String getQuestion_fromProfileInfo_id() {
			return question_fromProfileInfo_id;
		}


		public String getQuestion_fromProfileInfo_name() {
			return question_fromProfileInfo_name;
		}


		public String getQuestion_fromProfileInfo_username() {
			return question_fromProfileInfo_username;
		}


		public String getQuestion_fromProfileInfo_photoProfile_id() {
			return question_fromProfileInfo_photoProfile_id;
		}


		public String getQuestion_fromProfileInfo_photoProfile_filePath() {
			return question_fromProfileInfo_photoProfile_filePath;
		}


		public String getQuestion_fromProfileInfo_photoProfile_fileName() {
			return question_fromProfileInfo_photoProfile_fileName;
		}


		public String getQuestion_fromProfileInfo_photoProfile_originalFileName() {
			return question_fromProfileInfo_photoProfile_originalFileName;
		}


		/**
		 * Returns the logo flag as raw text rather than a boolean.
		 */
		public String getQuestion_fromProfileInfo_photoProfile_isLogoPhoto() {
			return question_fromProfileInfo_photoProfile_isLogoPhoto;
		}


		public String getQuestion_toProfileInfo_id() {
			return question_toProfileInfo_id;
		}


		public String getQuestion_toProfileInfo_name() {
			return question_toProfileInfo_name;
		}


		public String getQuestion_toProfileInfo_username() {
			return question_toProfileInfo_username;
		}


		public String getQuestion_toProfileInfo_photoProfile_id() {
			return question_toProfileInfo_photoProfile_id;
		}


		public String getQuestion_toProfileInfo_photoProfile_filePath() {
			return question_toProfileInfo_photoProfile_filePath;
		}


		public String getQuestion_toProfileInfo_photoProfile_fileName() {
			return question_toProfileInfo_photoProfile_fileName;
		}


		public String getQuestion_toProfileInfo_photoProfile_originalFileName() {
			return question_toProfileInfo_photoProfile_originalFileName;
		}


		public String getQuestion_toProfileInfo_photoProfile_isLogoPhoto() {
			return question_toProfileInfo_photoProfile_isLogoPhoto;
		}


		public String getQuestion_text() {
			return question_text;
		}


		public String getQuestion_statusCode() {
			return question_statusCode;
		}


		public String getQuestion_subject() {
			return question_subject;
		}


		public String getQuestion_shipmentRequestId() {
			return question_shipmentRequestId;
		}


		public String getQuestion_quotationId() {
			return question_quotationId;
		}


		/**
		 * Answer getters read the answer part of this same record; a question without an answer
		 * simply returns whatever those fields hold, often null.
		 */
		public String getAnswer_questionId() {
			return answer_questionId;
		}


		public String getAnswer_date() {
			return answer_date;
		}


		public String getAnswer_text() {
			return answer_text;
		}


		public String getAnswer_statusCode() {
			return answer_statusCode;
		}


		public String getAnswer_fromProfileInfo_id() {
			return answer_fromProfileInfo_id;
		}


		/**
		 * Setters overwrite one field each. Nothing keeps related fields consistent, for example a
		 * from-profile id and its username, so callers must update them together.
		 */
		public void setQuestion_id(String question_id) {
			this.question_id = question_id;
		}


		public void setQuestion_date(String question_date) {
			this.question_date = question_date;
		}


		public void setQuestion_fromProfileInfo_id(
				String question_fromProfileInfo_id) {
			this.question_fromProfileInfo_id = question_fromProfileInfo_id;
		}


		public void setQuestion_fromProfileInfo_name(
				String question_fromProfileInfo_name) {
			this.question_fromProfileInfo_name = question_fromProfileInfo_name;
		}


		public void setQuestion_fromProfileInfo_username(
				String question_fromProfileInfo_username) {
			this.question_fromProfileInfo_username = question_fromProfileInfo_username;
		}


		public void setQuestion_fromProfileInfo_photoProfile_id(
				String question_fromProfileInfo_photoProfile_id) {
			this.question_fromProfileInfo_photoProfile_id = question_fromProfileInfo_photoProfile_id;
		}


		public void setQuestion_fromProfileInfo_photoProfile_filePath(
				String question_fromProfileInfo_photoProfile_filePath) {
			this.question_fromProfileInfo_photoProfile_filePath = question_fromProfileInfo_photoProfile_filePath;
		}


		public void setQuestion_fromProfileInfo_photoProfile_fileName(
				String question_fromProfileInfo_photoProfile_fileName) {
			this.question_fromProfileInfo_photoProfile_fileName = question_fromProfileInfo_photoProfile_fileName;
		}


		public void setQuestion_fromProfileInfo_photoProfile_originalFileName(
				String question_fromProfileInfo_photoProfile_originalFileName) {
			this.question_fromProfileInfo_photoProfile_originalFileName = question_fromProfileInfo_photoProfile_originalFileName;
		}


		/**
		 * Takes the logo flag as a string, matching the field type.
		 */
		public void setQuestion_fromProfileInfo_photoProfile_isLogoPhoto(
				String question_fromProfileInfo_photoProfile_isLogoPhoto) {
			this.question_fromProfileInfo_photoProfile_isLogoPhoto = question_fromProfileInfo_photoProfile_isLogoPhoto;
		}


		public void setQuestion_toProfileInfo_id(String question_toProfileInfo_id) {
			this.question_toProfileInfo_id = question_toProfileInfo_id;
		}


		public void setQuestion_toProfileInfo_name(
				String question_toProfileInfo_name) {
			this.question_toProfileInfo_name = question_toProfileInfo_name;
		}


		public void setQuestion_toProfileInfo_username(
				String question_toProfileInfo_username) {
			this.question_toProfileInfo_username = question_toProfileInfo_username;
		}


		public void setQuestion_toProfileInfo_photoProfile_id(
				String question_toProfileInfo_photoProfile_id) {
			this.question_toProfileInfo_photoProfile_id = question_toProfileInfo_photoProfile_id;
		}


		public void setQuestion_toProfileInfo_photoProfile_filePath(
				String question_toProfileInfo_photoProfile_filePath) {
			this.question_toProfileInfo_photoProfile_filePath = question_toProfileInfo_photoProfile_filePath;
		}


		public void setQuestion_toProfileInfo_photoProfile_fileName(
				String question_toProfileInfo_photoProfile_fileName) {
			this.question_toProfileInfo_photoProfile_fileName = question_toProfileInfo_photoProfile_fileName;
		}


		public void setQuestion_toProfileInfo_photoProfile_originalFileName(
				String question_toProfileInfo_photoProfile_originalFileName) {
			this.question_toProfileInfo_photoProfile_originalFileName = question_toProfileInfo_photoProfile_originalFileName;
		}


		public void setQuestion_toProfileInfo_photoProfile_isLogoPhoto(
				String question_toProfileInfo_photoProfile_isLogoPhoto) {
			this.question_toProfileInfo_photoProfile_isLogoPhoto = question_toProfileInfo_photoProfile_isLogoPhoto;
		}


		public void setQuestion_text(String question_text) {
			this.question_text = question_text;
		}


		public void setQuestion_statusCode(String question_statusCode) {
			this.question_statusCode = question_statusCode;
		}


		public void setQuestion_subject(String question_subject) {
			this.question_subject = question_subject;
		}


		public void setQuestion_shipmentRequestId(String question_shipmentRequestId) {
			this.question_shipmentRequestId = question_shipmentRequestId;
		}


		public void setQuestion_quotationId(String question_quotationId) {
			this.question_quotationId = question_quotationId;
		}


		/**
		 * Sets the answer's link to a question independently of question_id.
		 */
		public void setAnswer_questionId(String answer_questionId) {
			this.answer_questionId = answer_questionId;
		}


		public void setAnswer_date(String answer_date) {
			this.answer_date = answer_date;
		}


		public void setAnswer_text(String answer_text) {
			this.answer_text = answer_text;
		}


		public void setAnswer_statusCode(String answer_statusCode) {
			this.answer_statusCode = answer_statusCode;
		}


		public void setAnswer_fromProfileInfo_id(String answer_fromProfileInfo_id) {
			this.answer_fromProfileInfo_id = answer_fromProfileInfo_id;
		}

		
	}
}
