/*
 * Fetches the detail of one shipment request as JSON and turns it into a RequestDetail with its
 * items, photos, questions and quotations. The JSON comes from an HTTP GET built from an app
 * string resource plus the request id, or from text already placed in fromNotificationJSON.
 * Results are shared through public static fields rather than returned: RequestDetailList holds
 * the parsed request, and ListItems, ListPhotos, ListQuestions, ListQuotations and
 * ListAttributeDetail hold the latest sub-lists, each replaced when a parse reaches it. Callers
 * should read these lists only after REQUEST_DETAIL_REQUEST returns true, because any failure
 * leaves RequestDetailList empty. Since all of this state is static, two calls running at the same
 * time overwrite each other's results.
 */
package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import velrario.fragment_test.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parser and everything it writes are static, so callers use the class without creating an
 * instance and read its public static lists after REQUEST_DETAIL_REQUEST returns.
 */
public class REQUEST_DETAIL {
	/**
	 * Each call replaces this with a new HttpGet before setting its URI, so after a call it refers
	 * to the most recent detail URL, even when the body came from fromNotificationJSON and nothing
	 * was sent.
	 */
	public static HttpGet request;
	/**
	 * Holds the response of the latest network fetch. It is not assigned when the body comes from
	 * fromNotificationJSON, so at that point it may still belong to an earlier call.
	 */
	static HttpResponse response;

	static URI website;
	static String url = "http://api.shipping-platform.example/request/detail";
	/**
	 * Reset to false at the start of every call and set to true only after the whole body has been
	 * parsed and stored. The method returns this value, so false covers every failure path: a bad
	 * URI, a non-200 status, an I/O error, a bad number or bad JSON.
	 */
	static boolean requestOk = false;
	/**
	 * Raw JSON text of the latest call, either the decoded network body or a copy of
	 * fromNotificationJSON. A call that returns on a non-200 status leaves the text from the
	 * previous call in place.
	 */
	static String rispostaRD;

	String id_request;

	// Json
	static final String TAG_id = "id";
	/**
	 * Top-level keys read with optString, so a missing key yields an empty string rather than an
	 * exception and never fails the parse by itself.
	 */
	static final String TAG_receiverCarrierId = "receiverCarrierId";
	static final String TAG_receiverCarrierUsername = "receiverCarrierUsername";
	// userCreator
	static final String TAG_userCreator = "userCreator";
	/**
	 * Keys inside the userCreator object. The object itself is fetched with getJSONObject, so if
	 * it is absent the call throws JSONException and fails as a whole, while each inner key is
	 * optional and defaults to an empty string.
	 */
	static final String TAG_userCreator_id = "id";
	static final String TAG_userCreator_username = "username";
	static final String TAG_userCreator_name = "name";
	static final String TAG_userCreator_email = "email";
	static final String TAG_userCreator_homePhone = "homePhone";
	static final String TAG_userCreator_mobilePhone = "mobilePhone";

	/**
	 * Further top-level keys copied with optString into RequestDetail. Numeric and boolean JSON
	 * values arrive as their text, so a routeKm of 12.5 is stored as "12.5" and callers parse it
	 * themselves before doing any arithmetic.
	 */
	static final String TAG_freightMacroCategoryId = "freightMacroCategoryId";
	static final String TAG_freightMacroCategoryName = "freightMacroCategoryName";
	static final String TAG_freightMacroCategoryCode = "freightMacroCategoryCode";
	static final String TAG_title = "title";
	static final String TAG_note = "note";
	static final String TAG_statusId = "statusId";
	static final String TAG_statusCode = "statusCode";
	static final String TAG_routeKm = "routeKm";
	static final String TAG_totalWeight = "totalWeight";
	static final String TAG_totalVolume = "totalVolume";
	static final String TAG_referencePrice = "referencePrice";
	static final String TAG_recommendedPrice = "recommendedPrice";
	static final String TAG_creationElapsed = "creationElapsed";
	static final String TAG_canLeaveFeedback = "canLeaveFeedback";

	// loadingLocationAndDate
	static final String TAG_loadingLocationAndDate = "loadingLocationAndDate";
	// addressInfo
	static final String TAG_LL_addressInfo = "addressInfo";
	/**
	 * Keys of loadingLocationAndDate.addressInfo. Both wrapping objects are read with
	 * getJSONObject and are therefore required, while every key listed here is optional and falls
	 * back to an empty string.
	 */
	static final String TAG_LL_addressTypeId = "addressTypeId";
	static final String TAG_LL_addressTypeValue = "addressTypeValue";
	static final String TAG_LL_fullAddress = "fullAddress";
	static final String TAG_LL_streetName = "streetName";
	static final String TAG_LL_streetNumber = "streetNumber";
	static final String TAG_LL_zipCode = "zipCode";
	static final String TAG_LL_city = "city";
	static final String TAG_LL_province = "province";
	static final String TAG_LL_region = "region";
	static final String TAG_LL_country = "country";
	static final String TAG_LL_gpsLatitude = "gpsLatitude";
	static final String TAG_LL_gpsLongitude = "gpsLongitude";
	// dateInfo
	static final String TAG_LL_dateInfo = "dateInfo";
	/**
	 * Keys of loadingLocationAndDate.dateInfo, a second required object inside the loading block.
	 * Its five values are copied into the LL_date* fields of RequestDetail.
	 */
	static final String TAG_LL_dateTypeId = "dateTypeId";
	static final String TAG_LL_dateTypeCode = "dateTypeCode";
	static final String TAG_LL_dateTypeValue = "dateTypeValue";
	static final String TAG_LL_date = "date";
	static final String TAG_LL_secondaryDate = "secondaryDate";

	// deliveryLocationAndDate
	static final String TAG_deliveryLocationAndDate = "deliveryLocationAndDate";
	// addressInfo
	static final String TAG_DL_addressInfo = "addressInfo";
	/**
	 * These use the same key names as the LL_ group because deliveryLocationAndDate is read with
	 * the same layout. The delivery part of the parse reads only through these DL_ constants, so a
	 * change to one group does not affect the other.
	 */
	static final String TAG_DL_addressTypeId = "addressTypeId";
	static final String TAG_DL_addressTypeValue = "addressTypeValue";
	static final String TAG_DL_fullAddress = "fullAddress";
	static final String TAG_DL_streetName = "streetName";
	static final String TAG_DL_streetNumber = "streetNumber";
	static final String TAG_DL_zipCode = "zipCode";
	static final String TAG_DL_city = "city";
	static final String TAG_DL_province = "province";
	static final String TAG_DL_region = "region";
	static final String TAG_DL_country = "country";
	static final String TAG_DL_gpsLatitude = "gpsLatitude";
	static final String TAG_DL_gpsLongitude = "gpsLongitude";
	// dateInfo
	static final String TAG_DL_dateInfo = "dateInfo";
	/**
	 * Keys of deliveryLocationAndDate.dateInfo. This object is required in the same way as its
	 * loading counterpart.
	 */
	static final String TAG_DL_dateTypeId = "dateTypeId";
	static final String TAG_DL_dateTypeCode = "dateTypeCode";
	static final String TAG_DL_dateTypeValue = "dateTypeValue";
	static final String TAG_DL_date = "date";
	static final String TAG_DL_secondaryDate = "secondaryDate";

	/**
	 * Besides being stored as text, this top-level value is converted with Integer.parseInt inside
	 * the item loop. An empty or non-numeric value therefore raises NumberFormatException and
	 * fails the call, but only when the items array has at least one element.
	 */
	static final String TAG_itemsType = "itemsType";

	// items
	static final String TAG_items = "items";
	/**
	 * Keys read from each element of the items array. TAG_items_itemsType has the same text as
	 * TAG_itemsType but is read from the item object, not from the top level.
	 */
	static final String TAG_items_itemsType = "itemsType";
	static final String TAG_items_packageId = "packageId";
	static final String TAG_items_packageName = "packageName";
	static final String TAG_items_quantity = "quantity";
	static final String TAG_items_heightM = "heightM";
	static final String TAG_items_heightCm = "heightCm";
	static final String TAG_items_widthM = "widthM";
	static final String TAG_items_widthCm = "widthCm";
	static final String TAG_items_lengthM = "lengthM";
	static final String TAG_items_lengthCm = "lengthCm";
	static final String TAG_items_weight = "weight";
	static final String TAG_items_isTotalWeight = "isTotalWeight";
	static final String TAG_items_weightUnitMeasureId = "weightUnitMeasureId";
	static final String TAG_items_weightUnitMeasureName = "weightUnitMeasureName";
	static final String TAG_items_description = "description";
	/**
	 * Every item must carry this key: it is read with get, which throws JSONException when the key
	 * is absent, and the result is cast to JSONArray.
	 */
	static final String TAG_items_attributes = "attributes";

	// photos
	static final String TAG_photos = "photos";
	// smallThumbnailPhoto
	static final String TAG_photos_smallThumbnailPhoto = "smallThumbnailPhoto";
	/**
	 * Keys inside each photo's smallThumbnailPhoto object. The parser copies only id, filePath and
	 * contentType from it into a SHIPMENT_REQUESTS_FILTER.Photos entry.
	 */
	static final String TAG_photos_smallThumbnailPhoto_id = "id";
	static final String TAG_photos_smallThumbnailPhoto_fileName = "fileName";
	static final String TAG_photos_smallThumbnailPhoto_originalFileName = "originalFileName";
	static final String TAG_photos_smallThumbnailPhoto_isLogoPhoto = "isLogoPhoto";
	static final String TAG_photos_smallThumbnailPhoto_filePath = "filePath";
	static final String TAG_photos_smallThumbnailPhoto_width = "width";
	static final String TAG_photos_smallThumbnailPhoto_height = "height";
	static final String TAG_photos_smallThumbnailPhoto_contentType = "contentType";
	static final String TAG_photos_smallThumbnailPhoto_photoBytes = "photoBytes";
	// thumbnailPhoto
	static final String TAG_photos_thumbnailPhoto = "thumbnailPhoto";
	/**
	 * Keys of the thumbnailPhoto object in each photo entry. As with every size object, the object
	 * itself is required and its id, filePath and contentType are copied.
	 */
	static final String TAG_photos_thumbnailPhoto_id = "id";
	static final String TAG_photos_thumbnailPhoto_fileName = "fileName";
	static final String TAG_photos_thumbnailPhoto_originalFileName = "originalFileName";
	static final String TAG_photos_thumbnailPhoto_isLogoPhoto = "isLogoPhoto";
	static final String TAG_photos_thumbnailPhoto_filePath = "filePath";
	static final String TAG_photos_thumbnailPhoto_width = "width";
	static final String TAG_photos_thumbnailPhoto_height = "height";
	static final String TAG_photos_thumbnailPhoto_contentType = "contentType";
	static final String TAG_photos_thumbnailPhoto_photoBytes = "photoBytes";
	// principalPhoto
	static final String TAG_photos_principalPhoto = "principalPhoto";
	/**
	 * Keys of the principalPhoto object in each photo entry. It is required and is the third entry
	 * added to ListPhotos for each photo.
	 */
	static final String TAG_photos_principalPhoto_id = "id";
	static final String TAG_photos_principalPhoto_fileName = "fileName";
	static final String TAG_photos_principalPhoto_originalFileName = "originalFileName";
	static final String TAG_photos_principalPhoto_isLogoPhoto = "isLogoPhoto";
	static final String TAG_photos_principalPhoto_filePath = "filePath";
	static final String TAG_photos_principalPhoto_width = "width";
	static final String TAG_photos_principalPhoto_height = "height";
	static final String TAG_photos_principalPhoto_contentType = "contentType";
	static final String TAG_photos_principalPhoto_photoBytes = "photoBytes";
	// largePhoto
	static final String TAG_photos_largePhoto = "largePhoto";
	/**
	 * Keys of the largePhoto object. This object is fetched before the principal entry is added to
	 * the list, but any exception aborts the whole parse, so that order does not change the
	 * result.
	 */
	static final String TAG_photos_largePhoto_id = "id";
	static final String TAG_photos_largePhoto_fileName = "fileName";
	static final String TAG_photos_largePhoto_originalFileName = "originalFileName";
	static final String TAG_photos_largePhoto_isLogoPhoto = "isLogoPhoto";
	static final String TAG_photos_largePhoto_filePath = "filePath";
	static final String TAG_photos_largePhoto_width = "width";
	static final String TAG_photos_largePhoto_height = "height";
	static final String TAG_photos_largePhoto_contentType = "contentType";
	static final String TAG_photos_largePhoto_photoBytes = "photoBytes";
	// previewPhoto
	static final String TAG_photos_previewPhoto = "previewPhoto";
	/**
	 * Keys of the previewPhoto object, the fifth and last size read for each photo entry.
	 */
	static final String TAG_photos_previewPhoto_id = "id";
	static final String TAG_photos_previewPhoto_fileName = "fileName";
	static final String TAG_photos_previewPhoto_originalFileName = "originalFileName";
	static final String TAG_photos_previewPhoto_isLogoPhoto = "isLogoPhoto";
	static final String TAG_photos_previewPhoto_filePath = "filePath";
	static final String TAG_photos_previewPhoto_width = "width";
	static final String TAG_photos_previewPhoto_height = "height";
	static final String TAG_photos_previewPhoto_contentType = "contentType";
	static final String TAG_photos_previewPhoto_photoBytes = "photoBytes";

	// messages
	static final String TAG_messages = "messages";
	// question
	static final String TAG_question = "question";
	/**
	 * Keys inside the question object that wraps each element of the messages array. The question
	 * object is required, and these two keys are optional.
	 */
	static final String TAG_question_id = "id";
	static final String TAG_question_date = "date";
	// fromProfileInfo
	static final String TAG_question_fromProfileInfo = "fromProfileInfo";
	/**
	 * Keys of the sender profile. The fromProfileInfo object is read with getJSONObject, so every
	 * question must include one.
	 */
	static final String TAG_question_fromProfileInfo_id = "id";
	static final String TAG_question_fromProfileInfo_name = "name";
	static final String TAG_question_fromProfileInfo_username = "username";
	// photoProfile
	static final String TAG_question_fromProfileInfo_photoProfile = "photoProfile";
	/**
	 * Keys of the sender's photoProfile. This object is optional: when it is absent or JSON null,
	 * the parser stores the text "null" in all five matching Question fields instead.
	 */
	static final String TAG_question_fromProfileInfo_photoProfile_id = "id";
	static final String TAG_question_fromProfileInfo_photoProfile_originalFileName = "originalFileName";
	static final String TAG_question_fromProfileInfo_photoProfile_fileName = "fileName";
	static final String TAG_question_fromProfileInfo_photoProfile_filePath = "filePath";
	static final String TAG_question_fromProfileInfo_photoProfile_isLogoPhoto = "isLogoPhoto";
	// toProfileInfo
	static final String TAG_question_toProfileInfo = "toProfileInfo";
	/**
	 * Keys of the recipient profile. Like the sender profile, it is required in every question.
	 */
	static final String TAG_question_toProfileInfo_id = "id";
	static final String TAG_question_toProfileInfo_name = "name";
	static final String TAG_question_toProfileInfo_username = "username";
	// photoProfile
	static final String TAG_question_toProfileInfo_photoProfile = "photoProfile";
	/**
	 * Keys of the recipient's photoProfile, handled like the sender's: when it is missing, the
	 * five fields hold the text "null".
	 */
	static final String TAG_question_toProfileInfo_photoProfile_id = "id";
	static final String TAG_question_toProfileInfo_photoProfile_originalFileName = "originalFileName";
	static final String TAG_question_toProfileInfo_photoProfile_fileName = "fileName";
	static final String TAG_question_toProfileInfo_photoProfile_filePath = "filePath";
	static final String TAG_question_toProfileInfo_photoProfile_isLogoPhoto = "isLogoPhoto";

	/**
	 * Remaining question keys, read with optString directly from the question object.
	 */
	static final String TAG_question_text = "text";
	static final String TAG_question_statusCode = "statusCode";
	static final String TAG_question_subject = "subject";
	static final String TAG_question_shipmentRequestId = "shipmentRequestId";
	static final String TAG_question_quotationId = "quotationId";
	// answer
	static final String TAG_answer = "answer";
	/**
	 * Keys of the optional answer object, which sits beside question in each messages element and
	 * not inside it.
	 */
	static final String TAG_answer_questionId = "questionId";
	static final String TAG_answer_date = "date";
	static final String TAG_answer_text = "text";
	static final String TAG_answer_statusCode = "statusCode";
	/**
	 * The value of fromProfileId is stored in the Question field named answer_fromProfileInfo_id.
	 */
	static final String TAG_answer_fromProfileId = "fromProfileId";

	// quotations
	static final String TAG_quotations = "quotations";
	/**
	 * Keys read directly from each element of the quotations array, each with optString.
	 */
	static final String TAG_quotations_id = "id";
	static final String TAG_quotations_creationDate = "creationDate";
	static final String TAG_quotations_price = "price";
	static final String TAG_quotations_note = "note";
	static final String TAG_quotations_statusCode = "statusCode";
	static final String TAG_quotations_canBeBooked = "canBeBooked";
	static final String TAG_quotations_canLeaveFeedback = "canLeaveFeedback";
	// departureDate
	static final String TAG_quotations_departureDate = "departureDate";
	/**
	 * Keys of a quotation's departureDate object. The object is read with getJSONObject, so a
	 * quotation without one fails the whole call.
	 */
	static final String TAG_quotations_departureDate_dateTypeId = "dateTypeId";
	static final String TAG_quotations_departureDate_dateTypeCode = "dateTypeCode";
	static final String TAG_quotations_departureDate_dateTypeValue = "dateTypeValue";
	static final String TAG_quotations_departureDate_date = "date";
	static final String TAG_quotations_departureDate_secondaryDate = "secondaryDate";
	// arrivalDate
	static final String TAG_quotations_arrivalDate = "arrivalDate";
	/**
	 * Keys of the arrivalDate object, which is required in each quotation just like departureDate.
	 */
	static final String TAG_quotations_arrivalDate_dateTypeId = "dateTypeId";
	static final String TAG_quotations_arrivalDate_dateTypeCode = "dateTypeCode";
	static final String TAG_quotations_arrivalDate_dateTypeValue = "dateTypeValue";
	static final String TAG_quotations_arrivalDate_date = "date";
	static final String TAG_quotations_arrivalDate_secondaryDate = "secondaryDate";
	// carrier
	static final String TAG_quotations_carrier = "carrier";
	/**
	 * Keys of the required carrier object in each quotation.
	 */
	static final String TAG_quotations_carrier_id = "id";
	static final String TAG_quotations_carrier_name = "name";
	static final String TAG_quotations_carrier_username = "username";
	static final String TAG_quotations_carrier_email = "email";
	static final String TAG_quotations_carrier_homePhone = "homePhone";
	/**
	 * The carrier's address value is stored in the Quotation field quotations_carrier_fullAddress.
	 */
	static final String TAG_quotations_carrier_Address = "address";
	static final String TAG_quotations_carrier_rating = "rating";

	/**
	 * Replaced with an empty list at the start of every call and given exactly one RequestDetail
	 * only when the whole parse succeeds, so after a call its size is 0 or 1.
	 */
	public static LinkedList<RequestDetail> RequestDetailList;

	/**
	 * Items of the latest parse, in array order. The same list object is handed to the
	 * RequestDetail, so a change made through either reference shows in both.
	 */
	public static LinkedList<Item> ListItems;
	/**
	 * Photo entries of the latest parse, five per element of the photos array in a fixed size
	 * order; with two photos it holds ten entries, and indices 5 to 9 belong to the second photo.
	 */
	public static LinkedList<SHIPMENT_REQUESTS_FILTER.Photos> ListPhotos;
	/**
	 * One Question per element of the messages array, in array order. The RequestDetail holds this
	 * same list object.
	 */
	public static LinkedList<Question> ListQuestions;
	/**
	 * One Quotation per element of the quotations array, in array order. The RequestDetail holds
	 * this same list object.
	 */
	public static LinkedList<Quotation> ListQuotations;

	/**
	 * Working list reassigned while attributes are built. After a flat item it is the list
	 * attached to that item. After a multiple item it is a separate one-element list holding that
	 * item's last attribute.
	 */
	public static LinkedList<Item.AttributeDetail> ListAttributeDetail;

	/**
	 * Flat record of one request. Every scalar is a String taken with optString, and the four
	 * lists hold the nested arrays. The fields are package-private, so code in velrario.webapi can
	 * read them directly as well as through the getters.
	 */
	public static class RequestDetail {
		/**
		 * Top-level identifiers copied from the response, each an empty string when its key is
		 * absent.
		 */
		String id;
		String receiverCarrierId;
		String receiverCarrierUsername;

		/**
		 * Copied from the required userCreator object.
		 */
		String userCreator_id;
		String userCreator_username;
		String userCreator_name;
		String userCreator_email;
		String userCreator_homePhone;
		String userCreator_mobilePhone;

		/**
		 * Category, status, route, weight, volume, price and feedback values, kept as the text
		 * optString returned, for example "true" for a JSON boolean.
		 */
		String freightMacroCategoryId;
		String freightMacroCategoryName;
		String freightMacroCategoryCode;
		String title;
		String note;
		String statusId;
		String statusCode;
		String routeKm;
		String totalWeight;
		String totalVolume;
		String referencePrice;
		String recommendedPrice;
		String creationElapsed;
		String canLeaveFeedback;

		// loadingLocationAndDate
		String LL_addressInfo; // addressInfo
		/**
		 * Loading address copied field by field from loadingLocationAndDate.addressInfo. The
		 * coordinates stay as text and must be parsed before they can be used as numbers.
		 */
		String LL_addressTypeId;
		String LL_addressTypeValue;
		String LL_fullAddress;
		String LL_streetName;
		String LL_streetNumber;
		String LL_zipCode;
		String LL_city;
		String LL_province;
		String LL_region;
		String LL_country;
		String LL_gpsLatitude;
		String LL_gpsLongitude;
		String LL_dateInfo; // dateInfo
		/**
		 * Loading date values copied from loadingLocationAndDate.dateInfo.
		 */
		String LL_dateTypeId;
		String LL_dateTypeCode;
		String LL_dateTypeValue;
		String LL_date;
		String LL_secondaryDate;

		// deliveryLocationAndDate
		String DL_addressInfo; // addressInfo
		/**
		 * Delivery address copied from deliveryLocationAndDate.addressInfo, with the same layout
		 * and rules as the loading fields.
		 */
		String DL_addressTypeId;
		String DL_addressTypeValue;
		String DL_fullAddress;
		String DL_streetName;
		String DL_streetNumber;
		String DL_zipCode;
		String DL_city;
		String DL_province;
		String DL_region;
		String DL_country;
		String DL_gpsLatitude;
		String DL_gpsLongitude;
		String DL_dateInfo; // dateInfo
		/**
		 * Delivery date values copied from deliveryLocationAndDate.dateInfo.
		 */
		String DL_dateTypeId;
		String DL_dateTypeCode;
		String DL_dateTypeValue;
		String DL_date;
		String DL_secondaryDate;
		/**
		 * Text of the top-level itemsType. The parser converts the same JSON value to an int to
		 * choose between 1, 2 and 3 when it builds item attributes.
		 */
		String itemsType;

		// items
		String items_itemsType;
		String items_isMandatory;
		String items_packageId;
		String items_packageName;
		String items_quantity;
		String items_heightM;
		String items_heightCm;
		String items_widthM;
		String items_widthCm;
		String items_lengthM;
		String items_lengthCm;
		String items_weight;
		String items_isTotalWeight;
		String items_weightUnitMeasureId;
		String items_weightUnitMeasureName;
		String items_description;
		/**
		 * Parsed items; after a successful parse this is the same object as
		 * REQUEST_DETAIL.ListItems.
		 */
		LinkedList<Item> items; // items

		/**
		 * Five entries per source photo, in the order smallThumbnailPhoto, thumbnailPhoto,
		 * principalPhoto, largePhoto, previewPhoto. Each entry's type holds that key name, so
		 * callers can pick a size by comparing type.
		 */
		LinkedList<SHIPMENT_REQUESTS_FILTER.Photos> photos; // photos
		/**
		 * Parsed messages; for a question without an answer, the answer fields hold the text
		 * "null".
		 */
		LinkedList<Question> questions; // question
		/**
		 * Parsed quotations, in the order the server sent them.
		 */
		LinkedList<Quotation> quotations; // quotation

		public String getId() {
			return id;
		}

		public String getReceiverCarrierId() {
			return receiverCarrierId;
		}

		public String getReceiverCarrierUsername() {
			return receiverCarrierUsername;
		}

		public String getUserCreator_id() {
			return userCreator_id;
		}

		public String getUserCreator_username() {
			return userCreator_username;
		}

		public String getUserCreator_name() {
			return userCreator_name;
		}

		public String getUserCreator_email() {
			return userCreator_email;
		}

		public String getUserCreator_homePhone() {
			return userCreator_homePhone;
		}

		public String getUserCreator_mobilePhone() {
			return userCreator_mobilePhone;
		}

		public String getFreightMacroCategoryId() {
			return freightMacroCategoryId;
		}

		public String getFreightMacroCategoryName() {
			return freightMacroCategoryName;
		}

		public String getFreightMacroCategoryCode() {
			return freightMacroCategoryCode;
		}

		public String getTitle() {
			return title;
		}

		public String getNote() {
			return note;
		}

		public String getStatusId() {
			return statusId;
		}

		public String getStatusCode() {
			return statusCode;
		}

		public String getRouteKm() {
			return routeKm;
		}

		public String getTotalWeight() {
			return totalWeight;
		}

		public String getTotalVolume() {
			return totalVolume;
		}

		public String getReferencePrice() {
			return referencePrice;
		}

		public String getRecommendedPrice() {
			return recommendedPrice;
		}

		public String getCreationElapsed() {
			return creationElapsed;
		}

		public String getCanLeaveFeedback() {
			return canLeaveFeedback;
		}

		public String getLL_addressInfo() {
			return LL_addressInfo;
		}

		public String getLL_addressTypeId() {
			return LL_addressTypeId;
		}

		public String getLL_addressTypeValue() {
			return LL_addressTypeValue;
		}

		public String getLL_fullAddress() {
			return LL_fullAddress;
		}

		public String getLL_streetName() {
			return LL_streetName;
		}

		public String getLL_streetNumber() {
			return LL_streetNumber;
		}

		public String getLL_zipCode() {
			return LL_zipCode;
		}

		public String getLL_city() {
			return LL_city;
		}

		public String getLL_province() {
			return LL_province;
		}

		public String getLL_region() {
			return LL_region;
		}

		public String getLL_country() {
			return LL_country;
		}

		public String getLL_gpsLatitude() {
			return LL_gpsLatitude;
		}

		public String getLL_gpsLongitude() {
			return LL_gpsLongitude;
		}

		public String getLL_dateInfo() {
			return LL_dateInfo;
		}

		public String getLL_dateTypeId() {
			return LL_dateTypeId;
		}

		public String getLL_dateTypeCode() {
			return LL_dateTypeCode;
		}

		public String getLL_dateTypeValue() {
			return LL_dateTypeValue;
		}

		public String getLL_date() {
			return LL_date;
		}

		public String getLL_secondaryDate() {
			return LL_secondaryDate;
		}

		public String getDL_addressInfo() {
			return DL_addressInfo;
		}

		public String getDL_addressTypeId() {
			return DL_addressTypeId;
		}

		public String getDL_addressTypeValue() {
			return DL_addressTypeValue;
		}

		public String getDL_fullAddress() {
			return DL_fullAddress;
		}

		public String getDL_streetName() {
			return DL_streetName;
		}

		public String getDL_streetNumber() {
			return DL_streetNumber;
		}

		public String getDL_zipCode() {
			return DL_zipCode;
		}

		public String getDL_city() {
			return DL_city;
		}

		public String getDL_province() {
			return DL_province;
		}

		public String getDL_region() {
			return DL_region;
		}

		public String getDL_country() {
			return DL_country;
		}

		public String getDL_gpsLatitude() {
			return DL_gpsLatitude;
		}

		public String getDL_gpsLongitude() {
			return DL_gpsLongitude;
		}

		public String getDL_dateInfo() {
			return DL_dateInfo;
		}

		public String getDL_dateTypeId() {
			return DL_dateTypeId;
		}

		public String getDL_dateTypeCode() {
			return DL_dateTypeCode;
		}

		public String getDL_dateTypeValue() {
			return DL_dateTypeValue;
		}

		public String getDL_date() {
			return DL_date;
		}

		public String getDL_secondaryDate() {
			return DL_secondaryDate;
		}

		public String getItemsType() {
			return itemsType;
		}

		public String getItems_itemsType() {
			return items_itemsType;
		}

		public String getItems_isMandatory() {
			return items_isMandatory;
		}

		public String getItems_packageId() {
			return items_packageId;
		}

		public String getItems_packageName() {
			return items_packageName;
		}

		public String getItems_quantity() {
			return items_quantity;
		}

		public String getItems_heightM() {
			return items_heightM;
		}

		public String getItems_heightCm() {
			return items_heightCm;
		}

		public String getItems_widthM() {
			return items_widthM;
		}

		public String getItems_widthCm() {
			return items_widthCm;
		}

		public String getItems_lengthM() {
			return items_lengthM;
		}

		public String getItems_lengthCm() {
			return items_lengthCm;
		}

		public String getItems_weight() {
			return items_weight;
		}

		public String getItems_isTotalWeight() {
			return items_isTotalWeight;
		}

		public String getItems_weightUnitMeasureId() {
			return items_weightUnitMeasureId;
		}

		public String getItems_weightUnitMeasureName() {
			return items_weightUnitMeasureName;
		}

		public String getItems_description() {
			return items_description;
		}

		/**
		 * Returns the stored list itself, not a copy, so changes made through it also reach
		 * REQUEST_DETAIL.ListItems after a parse.
		 */
		public LinkedList<Item> getListItems() {
			return items;
		}

		/**
		 * Returns the stored photo list itself; its layout is five consecutive entries per source
		 * photo.
		 */
		public LinkedList<SHIPMENT_REQUESTS_FILTER.Photos> getListPhotos() {
			return photos;
		}

		public LinkedList<Question> getListQuestions() {
			return questions;
		}

		public LinkedList<Quotation> getListQuotations() {
			return quotations;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setReceiverCarrierId(String receiverCarrierId) {
			this.receiverCarrierId = receiverCarrierId;
		}

		public void setReceiverCarrierUsername(String receiverCarrierUsername) {
			this.receiverCarrierUsername = receiverCarrierUsername;
		}

		public void setUserCreator_id(String userCreator_id) {
			this.userCreator_id = userCreator_id;
		}

		public void setUserCreator_username(String userCreator_username) {
			this.userCreator_username = userCreator_username;
		}

		public void setUserCreator_name(String userCreator_name) {
			this.userCreator_name = userCreator_name;
		}

		public void setUserCreator_email(String userCreator_email) {
			this.userCreator_email = userCreator_email;
		}

		public void setUserCreator_homePhone(String userCreator_homePhone) {
			this.userCreator_homePhone = userCreator_homePhone;
		}

		public void setUserCreator_mobilePhone(String userCreator_mobilePhone) {
			this.userCreator_mobilePhone = userCreator_mobilePhone;
		}

		public void setFreightMacroCategoryId(String freightMacroCategoryId) {
			this.freightMacroCategoryId = freightMacroCategoryId;
		}

		public void setFreightMacroCategoryName(String freightMacroCategoryName) {
			this.freightMacroCategoryName = freightMacroCategoryName;
		}

		public void setFreightMacroCategoryCode(String freightMacroCategoryCode) {
			this.freightMacroCategoryCode = freightMacroCategoryCode;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public void setStatusId(String statusId) {
			this.statusId = statusId;
		}

		public void setStatusCode(String statusCode) {
			this.statusCode = statusCode;
		}

		public void setRouteKm(String routeKm) {
			this.routeKm = routeKm;
		}

		public void setTotalWeight(String totalWeight) {
			this.totalWeight = totalWeight;
		}

		public void setTotalVolume(String totalVolume) {
			this.totalVolume = totalVolume;
		}

		public void setReferencePrice(String referencePrice) {
			this.referencePrice = referencePrice;
		}

		public void setRecommendedPrice(String recommendedPrice) {
			this.recommendedPrice = recommendedPrice;
		}

		public void setCreationElapsed(String creationElapsed) {
			this.creationElapsed = creationElapsed;
		}

		public void setCanLeaveFeedback(String canLeaveFeedback) {
			this.canLeaveFeedback = canLeaveFeedback;
		}

		public void setLL_addressInfo(String lL_addressInfo) {
			LL_addressInfo = lL_addressInfo;
		}

		public void setLL_addressTypeId(String lL_addressTypeId) {
			LL_addressTypeId = lL_addressTypeId;
		}

		public void setLL_addressTypeValue(String lL_addressTypeValue) {
			LL_addressTypeValue = lL_addressTypeValue;
		}

		public void setLL_fullAddress(String lL_fullAddress) {
			LL_fullAddress = lL_fullAddress;
		}

		public void setLL_streetName(String lL_streetName) {
			LL_streetName = lL_streetName;
		}

		public void setLL_streetNumber(String lL_streetNumber) {
			LL_streetNumber = lL_streetNumber;
		}

		public void setLL_zipCode(String lL_zipCode) {
			LL_zipCode = lL_zipCode;
		}

		public void setLL_city(String lL_city) {
			LL_city = lL_city;
		}

		public void setLL_province(String lL_province) {
			LL_province = lL_province;
		}

		public void setLL_region(String lL_region) {
			LL_region = lL_region;
		}

		public void setLL_country(String lL_country) {
			LL_country = lL_country;
		}

		public void setLL_gpsLatitude(String lL_gpsLatitude) {
			LL_gpsLatitude = lL_gpsLatitude;
		}

		public void setLL_gpsLongitude(String lL_gpsLongitude) {
			LL_gpsLongitude = lL_gpsLongitude;
		}

		public void setLL_dateInfo(String lL_dateInfo) {
			LL_dateInfo = lL_dateInfo;
		}

		public void setLL_dateTypeId(String lL_dateTypeId) {
			LL_dateTypeId = lL_dateTypeId;
		}

		public void setLL_dateTypeCode(String lL_dateTypeCode) {
			LL_dateTypeCode = lL_dateTypeCode;
		}

		public void setLL_dateTypeValue(String lL_dateTypeValue) {
			LL_dateTypeValue = lL_dateTypeValue;
		}

		public void setLL_date(String lL_date) {
			LL_date = lL_date;
		}

		public void setLL_secondaryDate(String lL_secondaryDate) {
			LL_secondaryDate = lL_secondaryDate;
		}

		public void setDL_addressInfo(String dL_addressInfo) {
			DL_addressInfo = dL_addressInfo;
		}

		public void setDL_addressTypeId(String dL_addressTypeId) {
			DL_addressTypeId = dL_addressTypeId;
		}

		public void setDL_addressTypeValue(String dL_addressTypeValue) {
			DL_addressTypeValue = dL_addressTypeValue;
		}

		public void setDL_fullAddress(String dL_fullAddress) {
			DL_fullAddress = dL_fullAddress;
		}

		public void setDL_streetName(String dL_streetName) {
			DL_streetName = dL_streetName;
		}

		public void setDL_streetNumber(String dL_streetNumber) {
			DL_streetNumber = dL_streetNumber;
		}

		public void setDL_zipCode(String dL_zipCode) {
			DL_zipCode = dL_zipCode;
		}

		public void setDL_city(String dL_city) {
			DL_city = dL_city;
		}

		public void setDL_province(String dL_province) {
			DL_province = dL_province;
		}

		public void setDL_region(String dL_region) {
			DL_region = dL_region;
		}

		public void setDL_country(String dL_country) {
			DL_country = dL_country;
		}

		public void setDL_gpsLatitude(String dL_gpsLatitude) {
			DL_gpsLatitude = dL_gpsLatitude;
		}

		public void setDL_gpsLongitude(String dL_gpsLongitude) {
			DL_gpsLongitude = dL_gpsLongitude;
		}

		public void setDL_dateInfo(String dL_dateInfo) {
			DL_dateInfo = dL_dateInfo;
		}

		public void setDL_dateTypeId(String dL_dateTypeId) {
			DL_dateTypeId = dL_dateTypeId;
		}

		public void setDL_dateTypeCode(String dL_dateTypeCode) {
			DL_dateTypeCode = dL_dateTypeCode;
		}

		public void setDL_dateTypeValue(String dL_dateTypeValue) {
			DL_dateTypeValue = dL_dateTypeValue;
		}

		public void setDL_date(String dL_date) {
			DL_date = dL_date;
		}

		public void setDL_secondaryDate(String dL_secondaryDate) {
			DL_secondaryDate = dL_secondaryDate;
		}

		public void setItemsType(String itemsType) {
			this.itemsType = itemsType;
		}

		public void setItems_itemsType(String items_itemsType) {
			this.items_itemsType = items_itemsType;
		}

		public void setItems_isMandatory(String items_isMandatory) {
			this.items_isMandatory = items_isMandatory;
		}

		public void setItems_packageId(String items_packageId) {
			this.items_packageId = items_packageId;
		}

		public void setItems_packageName(String items_packageName) {
			this.items_packageName = items_packageName;
		}

		public void setItems_quantity(String items_quantity) {
			this.items_quantity = items_quantity;
		}

		public void setItems_heightM(String items_heightM) {
			this.items_heightM = items_heightM;
		}

		public void setItems_heightCm(String items_heightCm) {
			this.items_heightCm = items_heightCm;
		}

		public void setItems_widthM(String items_widthM) {
			this.items_widthM = items_widthM;
		}

		public void setItems_widthCm(String items_widthCm) {
			this.items_widthCm = items_widthCm;
		}

		public void setItems_lengthM(String items_lengthM) {
			this.items_lengthM = items_lengthM;
		}

		public void setItems_lengthCm(String items_lengthCm) {
			this.items_lengthCm = items_lengthCm;
		}

		public void setItems_weight(String items_weight) {
			this.items_weight = items_weight;
		}

		public void setItems_isTotalWeight(String items_isTotalWeight) {
			this.items_isTotalWeight = items_isTotalWeight;
		}

		public void setItems_weightUnitMeasureId(String items_weightUnitMeasureId) {
			this.items_weightUnitMeasureId = items_weightUnitMeasureId;
		}

		public void setItems_weightUnitMeasureName(String items_weightUnitMeasureName) {
			this.items_weightUnitMeasureName = items_weightUnitMeasureName;
		}

		public void setItems_description(String items_description) {
			this.items_description = items_description;
		}

		public void setListItems(LinkedList<Item> items) {
			this.items = items;
		}

		public void setListPhotos(LinkedList<SHIPMENT_REQUESTS_FILTER.Photos> photos) {
			this.photos = photos;
		}

		public void setListQuestions(LinkedList<Question> questions) {
			this.questions = questions;
		}

		public void setListQuotations(LinkedList<Quotation> quotations) {
			this.quotations = quotations;
		}

		/**
		 * The parser uses this constructor and then fills the object through setters, so any field
		 * it does not set stays null.
		 */
		public RequestDetail() {
			super();
		}

		/**
		 * Stores every argument under the field of the same name. The lists are kept by reference,
		 * so later changes to them show through this object.
		 */
		public RequestDetail(String id, String receiverCarrierId, String receiverCarrierUsername,
				String userCreator_id, String userCreator_username, String userCreator_name, String userCreator_email,
				String userCreator_homePhone, String userCreator_mobilePhone, String freightMacroCategoryId,
				String freightMacroCategoryName, String freightMacroCategoryCode, String title, String note,
				String statusId, String statusCode, String routeKm, String totalWeight, String totalVolume,
				String referencePrice, String recommendedPrice, String creationElapsed, String canLeaveFeedback,
				String lL_addressInfo, String lL_addressTypeId, String lL_addressTypeValue, String lL_fullAddress,
				String lL_streetName, String lL_streetNumber, String lL_zipCode, String lL_city, String lL_province,
				String lL_region, String lL_country, String lL_gpsLatitude, String lL_gpsLongitude, String lL_dateInfo,
				String lL_dateTypeId, String lL_dateTypeCode, String lL_dateTypeValue, String lL_date,
				String lL_secondaryDate, String dL_addressInfo, String dL_addressTypeId, String dL_addressTypeValue,
				String dL_fullAddress, String dL_streetName, String dL_streetNumber, String dL_zipCode, String dL_city,
				String dL_province, String dL_region, String dL_country, String dL_gpsLatitude, String dL_gpsLongitude,
				String dL_dateInfo, String dL_dateTypeId, String dL_dateTypeCode, String dL_dateTypeValue,
				String dL_date, String dL_secondaryDate, String itemsType, String items_itemsType,
				String items_isMandatory, String items_packageId, String items_packageName, String items_quantity,
				String items_heightM, String items_heightCm, String items_widthM, String items_widthCm,
				String items_lengthM, String items_lengthCm, String items_weight, String items_isTotalWeight,
				String items_weightUnitMeasureId, String items_weightUnitMeasureName, String items_description,
				LinkedList<Item> items, LinkedList<SHIPMENT_REQUESTS_FILTER.Photos> photos,
				LinkedList<Question> questions, LinkedList<Quotation> quotations) {
			super();
			this.id = id;
			this.receiverCarrierId = receiverCarrierId;
			this.receiverCarrierUsername = receiverCarrierUsername;
			this.userCreator_id = userCreator_id;
			this.userCreator_username = userCreator_username;
			this.userCreator_name = userCreator_name;
			this.userCreator_email = userCreator_email;
			this.userCreator_homePhone = userCreator_homePhone;
			this.userCreator_mobilePhone = userCreator_mobilePhone;
			this.freightMacroCategoryId = freightMacroCategoryId;
			this.freightMacroCategoryName = freightMacroCategoryName;
			this.freightMacroCategoryCode = freightMacroCategoryCode;
			this.title = title;
			this.note = note;
			this.statusId = statusId;
			this.statusCode = statusCode;
			this.routeKm = routeKm;
			this.totalWeight = totalWeight;
			this.totalVolume = totalVolume;
			this.referencePrice = referencePrice;
			this.recommendedPrice = recommendedPrice;
			this.creationElapsed = creationElapsed;
			this.canLeaveFeedback = canLeaveFeedback;
			LL_addressInfo = lL_addressInfo;
			LL_addressTypeId = lL_addressTypeId;
			LL_addressTypeValue = lL_addressTypeValue;
			LL_fullAddress = lL_fullAddress;
			LL_streetName = lL_streetName;
			LL_streetNumber = lL_streetNumber;
			LL_zipCode = lL_zipCode;
			LL_city = lL_city;
			LL_province = lL_province;
			LL_region = lL_region;
			LL_country = lL_country;
			LL_gpsLatitude = lL_gpsLatitude;
			LL_gpsLongitude = lL_gpsLongitude;
			LL_dateInfo = lL_dateInfo;
			LL_dateTypeId = lL_dateTypeId;
			LL_dateTypeCode = lL_dateTypeCode;
			LL_dateTypeValue = lL_dateTypeValue;
			LL_date = lL_date;
			LL_secondaryDate = lL_secondaryDate;
			DL_addressInfo = dL_addressInfo;
			DL_addressTypeId = dL_addressTypeId;
			DL_addressTypeValue = dL_addressTypeValue;
			DL_fullAddress = dL_fullAddress;
			DL_streetName = dL_streetName;
			DL_streetNumber = dL_streetNumber;
			DL_zipCode = dL_zipCode;
			DL_city = dL_city;
			DL_province = dL_province;
			DL_region = dL_region;
			DL_country = dL_country;
			DL_gpsLatitude = dL_gpsLatitude;
			DL_gpsLongitude = dL_gpsLongitude;
			DL_dateInfo = dL_dateInfo;
			DL_dateTypeId = dL_dateTypeId;
			DL_dateTypeCode = dL_dateTypeCode;
			DL_dateTypeValue = dL_dateTypeValue;
			DL_date = dL_date;
			DL_secondaryDate = dL_secondaryDate;
			this.itemsType = itemsType;
			this.items_itemsType = items_itemsType;
			this.items_isMandatory = items_isMandatory;
			this.items_packageId = items_packageId;
			this.items_packageName = items_packageName;
			this.items_quantity = items_quantity;
			this.items_heightM = items_heightM;
			this.items_heightCm = items_heightCm;
			this.items_widthM = items_widthM;
			this.items_widthCm = items_widthCm;
			this.items_lengthM = items_lengthM;
			this.items_lengthCm = items_lengthCm;
			this.items_weight = items_weight;
			this.items_isTotalWeight = items_isTotalWeight;
			this.items_weightUnitMeasureId = items_weightUnitMeasureId;
			this.items_weightUnitMeasureName = items_weightUnitMeasureName;
			this.items_description = items_description;
			this.items = items;
			this.photos = photos;
			this.questions = questions;
			this.quotations = quotations;
		}

		@Override
		public String toString() {
			// Lists are printed with LinkedList.toString, which calls each element's toString, so
			// one call writes out every item, photo, question and quotation. The parser prints
			// this for each entry of RequestDetailList after it finishes.
			return "RequestDetail [id=" + id + ", receiverCarrierId=" + receiverCarrierId
					+ ", receiverCarrierUsername=" + receiverCarrierUsername + ", userCreator_id=" + userCreator_id
					+ ", userCreator_username=" + userCreator_username + ", userCreator_name=" + userCreator_name
					+ ", userCreator_email=" + userCreator_email + ", userCreator_homePhone=" + userCreator_homePhone
					+ ", userCreator_mobilePhone=" + userCreator_mobilePhone + ", freightMacroCategoryId="
					+ freightMacroCategoryId + ", freightMacroCategoryName=" + freightMacroCategoryName
					+ ", freightMacroCategoryCode=" + freightMacroCategoryCode + ", title=" + title + ", note=" + note
					+ ", statusId=" + statusId + ", statusCode=" + statusCode + ", routeKm=" + routeKm
					+ ", totalWeight=" + totalWeight + ", totalVolume=" + totalVolume + ", referencePrice="
					+ referencePrice + ", recommendedPrice=" + recommendedPrice + ", creationElapsed=" + creationElapsed
					+ ", canLeaveFeedback=" + canLeaveFeedback + ", LL_addressInfo=" + LL_addressInfo
					+ ", LL_addressTypeId=" + LL_addressTypeId + ", LL_addressTypeValue=" + LL_addressTypeValue
					+ ", LL_fullAddress=" + LL_fullAddress + ", LL_streetName=" + LL_streetName + ", LL_streetNumber="
					+ LL_streetNumber + ", LL_zipCode=" + LL_zipCode + ", LL_city=" + LL_city + ", LL_province="
					+ LL_province + ", LL_region=" + LL_region + ", LL_country=" + LL_country + ", LL_gpsLatitude="
					+ LL_gpsLatitude + ", LL_gpsLongitude=" + LL_gpsLongitude + ", LL_dateInfo=" + LL_dateInfo
					+ ", LL_dateTypeId=" + LL_dateTypeId + ", LL_dateTypeCode=" + LL_dateTypeCode
					+ ", LL_dateTypeValue=" + LL_dateTypeValue + ", LL_date=" + LL_date + ", LL_secondaryDate="
					+ LL_secondaryDate + ", DL_addressInfo=" + DL_addressInfo + ", DL_addressTypeId=" + DL_addressTypeId
					+ ", DL_addressTypeValue=" + DL_addressTypeValue + ", DL_fullAddress=" + DL_fullAddress
					+ ", DL_streetName=" + DL_streetName + ", DL_streetNumber=" + DL_streetNumber + ", DL_zipCode="
					+ DL_zipCode + ", DL_city=" + DL_city + ", DL_province=" + DL_province + ", DL_region=" + DL_region
					+ ", DL_country=" + DL_country + ", DL_gpsLatitude=" + DL_gpsLatitude + ", DL_gpsLongitude="
					+ DL_gpsLongitude + ", DL_dateInfo=" + DL_dateInfo + ", DL_dateTypeId=" + DL_dateTypeId
					+ ", DL_dateTypeCode=" + DL_dateTypeCode + ", DL_dateTypeValue=" + DL_dateTypeValue + ", DL_date="
					+ DL_date + ", DL_secondaryDate=" + DL_secondaryDate + ", itemsType=" + itemsType
					+ ", items_itemsType=" + items_itemsType + ", items_isMandatory=" + items_isMandatory
					+ ", items_packageId=" + items_packageId + ", items_packageName=" + items_packageName
					+ ", items_quantity=" + items_quantity + ", items_heightM=" + items_heightM + ", items_heightCm="
					+ items_heightCm + ", items_widthM=" + items_widthM + ", items_widthCm=" + items_widthCm
					+ ", items_lengthM=" + items_lengthM + ", items_lengthCm=" + items_lengthCm + ", items_weight="
					+ items_weight + ", items_isTotalWeight=" + items_isTotalWeight + ", items_weightUnitMeasureId="
					+ items_weightUnitMeasureId + ", items_weightUnitMeasureName=" + items_weightUnitMeasureName
					+ ", items_description=" + items_description + ", items=" + items + ", photos=" + photos
					+ ", questions=" + questions + ", quotations=" + quotations + "]";
		}
	}

	/**
	 * One element of the items array. The shape of ListAttributes depends on the request's
	 * itemsType: empty for 1, one group for 2, one group per run of equal relationshipKey for 3,
	 * and left null for any other value.
	 */
	public static class Item {
		String itemsType;
		String isMandatory;
		String packageName;
		String packageId;
		String quantity;
		String heightM;
		String heightCm;
		String widthM;
		String widthCm;
		String lengthM;
		String lengthCm;
		String weight;
		String isTotalWeight;
		String weightUnitMeasureId;
		String weightUnitMeasureName;
		String description;
		/**
		 * List of attribute groups, each an Attributes wrapping its own list of AttributeDetail.
		 * It is assigned by reference.
		 */
		LinkedList<Attributes> ListAttributes;

		public String getItemsType() {
			return itemsType;
		}

		public String getIsMandatory() {
			return isMandatory;
		}

		public String getPackageName() {
			return packageName;
		}

		public String getPackageId() {
			return packageId;
		}

		public String getQuantity() {
			return quantity;
		}

		public String getHeightM() {
			return heightM;
		}

		public String getHeightCm() {
			return heightCm;
		}

		public String getWidthM() {
			return widthM;
		}

		public String getWidthCm() {
			return widthCm;
		}

		public String getLengthM() {
			return lengthM;
		}

		public String getLengthCm() {
			return lengthCm;
		}

		public String getWeight() {
			return weight;
		}

		public String getIsTotalWeight() {
			return isTotalWeight;
		}

		public String getWeightUnitMeasureId() {
			return weightUnitMeasureId;
		}

		public String getWeightUnitMeasureName() {
			return weightUnitMeasureName;
		}

		public String getDescription() {
			return description;
		}

		public LinkedList<Attributes> getListAttributes() {
			return ListAttributes;
		}

		public void setItemsType(String itemsType) {
			this.itemsType = itemsType;
		}

		public void setIsMandatory(String isMandatory) {
			this.isMandatory = isMandatory;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public void setPackageId(String packageId) {
			this.packageId = packageId;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public void setHeightM(String heightM) {
			this.heightM = heightM;
		}

		public void setHeightCm(String heightCm) {
			this.heightCm = heightCm;
		}

		public void setWidthM(String widthM) {
			this.widthM = widthM;
		}

		public void setWidthCm(String widthCm) {
			this.widthCm = widthCm;
		}

		public void setLengthM(String lengthM) {
			this.lengthM = lengthM;
		}

		public void setLengthCm(String lengthCm) {
			this.lengthCm = lengthCm;
		}

		public void setWeight(String weight) {
			this.weight = weight;
		}

		public void setIsTotalWeight(String isTotalWeight) {
			this.isTotalWeight = isTotalWeight;
		}

		public void setWeightUnitMeasureId(String weightUnitMeasureId) {
			this.weightUnitMeasureId = weightUnitMeasureId;
		}

		public void setWeightUnitMeasureName(String weightUnitMeasureName) {
			this.weightUnitMeasureName = weightUnitMeasureName;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setListAttributes(LinkedList<Attributes> listAttributes) {
			ListAttributes = listAttributes;
		}

		/**
		 * Callers pass packageId before packageName, the reverse of the field order. Each value is
		 * still assigned to its field by name, so only the argument order matters to callers.
		 */
		public Item(String itemsType, String isMandatory, String packageId, String packageName, String quantity,
				String heightM, String heightCm, String widthM, String widthCm, String lengthM, String lengthCm,
				String weight, String isTotalWeight, String weightUnitMeasureId, String weightUnitMeasureName,
				String description, LinkedList<Attributes> listAttributes) {
			super();
			this.itemsType = itemsType;
			this.isMandatory = isMandatory;
			this.packageName = packageName;
			this.quantity = quantity;
			this.heightM = heightM;
			this.heightCm = heightCm;
			this.widthM = widthM;
			this.widthCm = widthCm;
			this.lengthM = lengthM;
			this.lengthCm = lengthCm;
			this.weight = weight;
			this.isTotalWeight = isTotalWeight;
			this.weightUnitMeasureId = weightUnitMeasureId;
			this.weightUnitMeasureName = weightUnitMeasureName;
			this.description = description;
			this.packageId = packageId;
			ListAttributes = listAttributes;
		}

		/**
		 * Used by the parser. It sets the scalar fields through setters and then sets
		 * ListAttributes according to itemsType. isMandatory is not set and stays null.
		 */
		public Item() {
			super();
		}

		@Override
		public String toString() {
			// The attribute groups are printed through their own toString, so this output nests
			// every AttributeDetail of the item.
			return "Item [itemsType=" + itemsType + ", isMandatory=" + isMandatory + ", packageName=" + packageName
					+ ", packageId=" + packageId + ", quantity=" + quantity + ", heightM=" + heightM + ", heightCm="
					+ heightCm + ", widthM=" + widthM + ", widthCm=" + widthCm + ", lengthM=" + lengthM + ", lengthCm="
					+ lengthCm + ", weight=" + weight + ", isTotalWeight=" + isTotalWeight + ", weightUnitMeasureId="
					+ weightUnitMeasureId + ", weightUnitMeasureName=" + weightUnitMeasureName + ", description="
					+ description + ", ListAttributes=" + ListAttributes + "]";
		}

		/**
		 * One entry of an item's attributes array. The parser sets name, localizedName, value,
		 * type and relationshipKey but not isMandatory, so parsed details keep it null.
		 */
		public static class AttributeDetail {
			String name;
			String localizedName;
			String value;
			String type;
			String relationshipKey;
			String isMandatory;

			public String getName() {
				return name;
			}

			public String getLocalizedName() {
				return localizedName;
			}

			public String getValue() {
				return value;
			}

			public String getType() {
				return type;
			}

			public String getRelationshipKey() {
				return relationshipKey;
			}

			public String getIsMandatory() {
				return isMandatory;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setLocalizedName(String localizedName) {
				this.localizedName = localizedName;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public void setType(String type) {
				this.type = type;
			}

			public void setRelationshipKey(String relationshipKey) {
				this.relationshipKey = relationshipKey;
			}

			public void setIsMandatory(String isMandatory) {
				this.isMandatory = isMandatory;
			}

			public AttributeDetail(String name, String localizedName, String value, String type, String relationshipKey,
					String isMandatory) {
				super();
				this.name = name;
				this.localizedName = localizedName;
				this.value = value;
				this.type = type;
				this.relationshipKey = relationshipKey;
				this.isMandatory = isMandatory;
			}

			public AttributeDetail() {
				super();
			}

			@Override
			public String toString() {
				// Prints all six fields. Unset fields appear as null through string concatenation.
				return "Attributes [name=" + name + ", localizedName=" + localizedName + ", value=" + value + ", type="
						+ type + ", relationshipKey=" + relationshipKey + ", isMandatory=" + isMandatory + "]";
			}

		}

		/**
		 * One group of AttributeDetail entries. A flat item gets a single group. A multiple item
		 * gets one group for each run of consecutive attributes that share a relationshipKey.
		 */
		public static class Attributes {
			/**
			 * The group's details, in the order they appeared in the JSON array.
			 */
			private LinkedList<AttributeDetail> attributesList;

			public LinkedList<AttributeDetail> getAttributesDetailList() {
				return attributesList;
			}

			public void setAttributesDetailList(LinkedList<AttributeDetail> attributesList) {
				this.attributesList = attributesList;
			}

			/**
			 * Keeps the given list by reference, so details added to it later still belong to this
			 * group.
			 */
			public Attributes(LinkedList<AttributeDetail> attributesList) {
				super();
				this.attributesList = attributesList;
			}

			public Attributes() {
				super();
			}

			@Override
			public String toString() {
				return "Attributes [attributesList=" + attributesList + "]";
			}

		}

	}

	/**
	 * One element of the quotations array, with its departure date, arrival date and carrier
	 * flattened into prefixed String fields.
	 */
	public static class Quotation {
		/**
		 * Scalar values of the quotation, each taken with optString.
		 */
		String quotations_id;
		String quotations_creationDate;
		String quotations_price;
		String quotations_note;
		String quotations_statusCode;
		String quotations_canBeBooked;

		// departureDate
		String quotations_departureDate_dateTypeId;
		/**
		 * Copied from the quotation's required departureDate object.
		 */
		String quotations_departureDate_dateTypeCode;
		String quotations_departureDate_dateTypeValue;
		String quotations_departureDate_date;
		String quotations_departureDate_secondaryDate;

		// arrivalDate
		String quotations_arrivalDate_dateTypeId;
		/**
		 * Copied from the quotation's required arrivalDate object.
		 */
		String quotations_arrivalDate_dateTypeCode;
		String quotations_arrivalDate_dateTypeValue;
		String quotations_arrivalDate_date;
		String quotations_arrivalDate_secondaryDate;

		// carrier
		String quotations_carrier_id;
		/**
		 * Copied from the quotation's required carrier object. The address key goes into
		 * quotations_carrier_fullAddress, and the rating stays as text.
		 */
		String quotations_carrier_name;
		String quotations_carrier_username;
		String quotations_carrier_fullAddress;
		String quotations_carrier_rating;

		/**
		 * Lists the fields in declaration order, which makes it a quick way to compare a parsed
		 * quotation against the raw body printed earlier.
		 */
		@Override
		public String toString() {
			return "Quotation [quotations_id=" + quotations_id + ", quotations_creationDate=" + quotations_creationDate
					+ ", quotations_price=" + quotations_price + ", quotations_note=" + quotations_note
					+ ", quotations_statusCode=" + quotations_statusCode + ", quotations_canBeBooked="
					+ quotations_canBeBooked + ", quotations_departureDate_dateTypeId="
					+ quotations_departureDate_dateTypeId + ", quotations_departureDate_dateTypeCode="
					+ quotations_departureDate_dateTypeCode + ", quotations_departureDate_dateTypeValue="
					+ quotations_departureDate_dateTypeValue + ", quotations_departureDate_date="
					+ quotations_departureDate_date + ", quotations_departureDate_secondaryDate="
					+ quotations_departureDate_secondaryDate + ", quotations_arrivalDate_dateTypeId="
					+ quotations_arrivalDate_dateTypeId + ", quotations_arrivalDate_dateTypeCode="
					+ quotations_arrivalDate_dateTypeCode + ", quotations_arrivalDate_dateTypeValue="
					+ quotations_arrivalDate_dateTypeValue + ", quotations_arrivalDate_date="
					+ quotations_arrivalDate_date + ", quotations_arrivalDate_secondaryDate="
					+ quotations_arrivalDate_secondaryDate + ", quotations_carrier_id=" + quotations_carrier_id
					+ ", quotations_carrier_name=" + quotations_carrier_name + ", quotations_carrier_username="
					+ quotations_carrier_username + ", quotations_carrier_fullAddress=" + quotations_carrier_fullAddress
					+ ", quotations_carrier_rating=" + quotations_carrier_rating + "]";
		}

		public String getQuotations_id() {
			return quotations_id;
		}

		public String getQuotations_creationDate() {
			return quotations_creationDate;
		}

		public String getQuotations_price() {
			return quotations_price;
		}

		public String getQuotations_note() {
			return quotations_note;
		}

		public String getQuotations_statusCode() {
			return quotations_statusCode;
		}

		public String getQuotations_canBeBooked() {
			return quotations_canBeBooked;
		}

		public String getQuotations_departureDate_dateTypeId() {
			return quotations_departureDate_dateTypeId;
		}

		public String getQuotations_departureDate_dateTypeCode() {
			return quotations_departureDate_dateTypeCode;
		}

		public String getQuotations_departureDate_dateTypeValue() {
			return quotations_departureDate_dateTypeValue;
		}

		public String getQuotations_departureDate_date() {
			return quotations_departureDate_date;
		}

		public String getQuotations_departureDate_secondaryDate() {
			return quotations_departureDate_secondaryDate;
		}

		public String getQuotations_arrivalDate_dateTypeId() {
			return quotations_arrivalDate_dateTypeId;
		}

		public String getQuotations_arrivalDate_dateTypeCode() {
			return quotations_arrivalDate_dateTypeCode;
		}

		public String getQuotations_arrivalDate_dateTypeValue() {
			return quotations_arrivalDate_dateTypeValue;
		}

		public String getQuotations_arrivalDate_date() {
			return quotations_arrivalDate_date;
		}

		public String getQuotations_arrivalDate_secondaryDate() {
			return quotations_arrivalDate_secondaryDate;
		}

		public String getQuotations_carrier_id() {
			return quotations_carrier_id;
		}

		public String getQuotations_carrier_name() {
			return quotations_carrier_name;
		}

		public String getQuotations_carrier_username() {
			return quotations_carrier_username;
		}

		public String getQuotations_carrier_fullAddress() {
			return quotations_carrier_fullAddress;
		}

		public String getQuotations_carrier_rating() {
			return quotations_carrier_rating;
		}

		public void setQuotations_id(String quotations_id) {
			this.quotations_id = quotations_id;
		}

		public void setQuotations_creationDate(String quotations_creationDate) {
			this.quotations_creationDate = quotations_creationDate;
		}

		public void setQuotations_price(String quotations_price) {
			this.quotations_price = quotations_price;
		}

		public void setQuotations_note(String quotations_note) {
			this.quotations_note = quotations_note;
		}

		public void setQuotations_statusCode(String quotations_statusCode) {
			this.quotations_statusCode = quotations_statusCode;
		}

		public void setQuotations_canBeBooked(String quotations_canBeBooked) {
			this.quotations_canBeBooked = quotations_canBeBooked;
		}

		public void setQuotations_departureDate_dateTypeId(String quotations_departureDate_dateTypeId) {
			this.quotations_departureDate_dateTypeId = quotations_departureDate_dateTypeId;
		}

		public void setQuotations_departureDate_dateTypeCode(String quotations_departureDate_dateTypeCode) {
			this.quotations_departureDate_dateTypeCode = quotations_departureDate_dateTypeCode;
		}

		public void setQuotations_departureDate_dateTypeValue(String quotations_departureDate_dateTypeValue) {
			this.quotations_departureDate_dateTypeValue = quotations_departureDate_dateTypeValue;
		}

		public void setQuotations_departureDate_date(String quotations_departureDate_date) {
			this.quotations_departureDate_date = quotations_departureDate_date;
		}

		public void setQuotations_departureDate_secondaryDate(String quotations_departureDate_secondaryDate) {
			this.quotations_departureDate_secondaryDate = quotations_departureDate_secondaryDate;
		}

		public void setQuotations_arrivalDate_dateTypeId(String quotations_arrivalDate_dateTypeId) {
			this.quotations_arrivalDate_dateTypeId = quotations_arrivalDate_dateTypeId;
		}

		public void setQuotations_arrivalDate_dateTypeCode(String quotations_arrivalDate_dateTypeCode) {
			this.quotations_arrivalDate_dateTypeCode = quotations_arrivalDate_dateTypeCode;
		}

		public void setQuotations_arrivalDate_dateTypeValue(String quotations_arrivalDate_dateTypeValue) {
			this.quotations_arrivalDate_dateTypeValue = quotations_arrivalDate_dateTypeValue;
		}

		public void setQuotations_arrivalDate_date(String quotations_arrivalDate_date) {
			this.quotations_arrivalDate_date = quotations_arrivalDate_date;
		}

		public void setQuotations_arrivalDate_secondaryDate(String quotations_arrivalDate_secondaryDate) {
			this.quotations_arrivalDate_secondaryDate = quotations_arrivalDate_secondaryDate;
		}

		public void setQuotations_carrier_id(String quotations_carrier_id) {
			this.quotations_carrier_id = quotations_carrier_id;
		}

		public void setQuotations_carrier_name(String quotations_carrier_name) {
			this.quotations_carrier_name = quotations_carrier_name;
		}

		public void setQuotations_carrier_username(String quotations_carrier_username) {
			this.quotations_carrier_username = quotations_carrier_username;
		}

		public void setQuotations_carrier_fullAddress(String quotations_carrier_fullAddress) {
			this.quotations_carrier_fullAddress = quotations_carrier_fullAddress;
		}

		public void setQuotations_carrier_rating(String quotations_carrier_rating) {
			this.quotations_carrier_rating = quotations_carrier_rating;
		}

		public Quotation(String quotations_id, String quotations_creationDate, String quotations_price,
				String quotations_note, String quotations_statusCode, String quotations_canBeBooked,
				String quotations_canLeaveFeedback, String quotations_departureDate_dateTypeId,
				String quotations_departureDate_dateTypeCode, String quotations_departureDate_dateTypeValue,
				String quotations_departureDate_date, String quotations_departureDate_secondaryDate,
				String quotations_arrivalDate_dateTypeId, String quotations_arrivalDate_dateTypeCode,
				String quotations_arrivalDate_dateTypeValue, String quotations_arrivalDate_date,
				String quotations_arrivalDate_secondaryDate, String quotations_carrier_id,
				String quotations_carrier_name, String quotations_carrier_username,
				String quotations_carrier_fullAddress, String quotations_carrier_rating) {
			super();
			this.quotations_id = quotations_id;
			this.quotations_creationDate = quotations_creationDate;
			this.quotations_price = quotations_price;
			this.quotations_note = quotations_note;
			this.quotations_statusCode = quotations_statusCode;
			this.quotations_canBeBooked = quotations_canBeBooked;
			this.quotations_departureDate_dateTypeId = quotations_departureDate_dateTypeId;
			this.quotations_departureDate_dateTypeCode = quotations_departureDate_dateTypeCode;
			this.quotations_departureDate_dateTypeValue = quotations_departureDate_dateTypeValue;
			this.quotations_departureDate_date = quotations_departureDate_date;
			this.quotations_departureDate_secondaryDate = quotations_departureDate_secondaryDate;
			this.quotations_arrivalDate_dateTypeId = quotations_arrivalDate_dateTypeId;
			this.quotations_arrivalDate_dateTypeCode = quotations_arrivalDate_dateTypeCode;
			this.quotations_arrivalDate_dateTypeValue = quotations_arrivalDate_dateTypeValue;
			this.quotations_arrivalDate_date = quotations_arrivalDate_date;
			this.quotations_arrivalDate_secondaryDate = quotations_arrivalDate_secondaryDate;
			this.quotations_carrier_id = quotations_carrier_id;
			this.quotations_carrier_name = quotations_carrier_name;
			this.quotations_carrier_username = quotations_carrier_username;
			this.quotations_carrier_fullAddress = quotations_carrier_fullAddress;
			this.quotations_carrier_rating = quotations_carrier_rating;
		}

		/**
		 * Used by the parser, which fills every field through setters.
		 */
		public Quotation() {
			super();
		}

	}

	/**
	 * One element of the messages array. The question, its sender and recipient profiles, and the
	 * optional answer are flattened into one object.
	 */
	public static class Question {
		String question_id;
		String question_date;

		// fromProfileInfo
		String question_fromProfileInfo_id;
		/**
		 * Sender profile values, copied from the required fromProfileInfo object.
		 */
		String question_fromProfileInfo_name;
		String question_fromProfileInfo_username;
		// photoProfile (If NUll)
		String question_fromProfileInfo_photoProfile_id;
		/**
		 * When the sender has no photoProfile, these five hold the text "null" and not a Java
		 * null. Callers should therefore test with "null".equals rather than a null check.
		 */
		String question_fromProfileInfo_photoProfile_filePath;
		String question_fromProfileInfo_photoProfile_fileName;
		String question_fromProfileInfo_photoProfile_originalFileName;
		String question_fromProfileInfo_photoProfile_isLogoPhoto;

		// toProfileInfo
		String question_toProfileInfo_id;
		/**
		 * Recipient profile values, copied from the required toProfileInfo object.
		 */
		String question_toProfileInfo_name;
		String question_toProfileInfo_username;
		// photoProfile (If NUll)
		String question_toProfileInfo_photoProfile_id;
		/**
		 * The same "null" text rule as the sender photo fields applies when toProfileInfo has no
		 * photoProfile.
		 */
		String question_toProfileInfo_photoProfile_filePath;
		String question_toProfileInfo_photoProfile_fileName;
		String question_toProfileInfo_photoProfile_originalFileName;
		String question_toProfileInfo_photoProfile_isLogoPhoto;

		/**
		 * Question body, status, subject and the ids that tie it to a request or a quotation.
		 */
		String question_text;
		String question_statusCode;
		String question_subject;
		String question_shipmentRequestId;
		String question_quotationId;

		/**
		 * Filled from the optional answer object. When there is no answer, all five fields hold
		 * the text "null".
		 */
		String answer_questionId;
		String answer_date;
		String answer_text;
		String answer_statusCode;
		/**
		 * Holds the answer's fromProfileId value.
		 */
		String answer_fromProfileInfo_id;

		/**
		 * Set only through the full constructor or the setters. The parser leaves both null.
		 */
		String entityId;
		String entityType;

		public String getEntityType() {
			return entityType;
		}

		public String getEntityId() {
			return entityId;
		}

		public void setEntityType(String entityType) {
			this.entityType = entityType;
		}

		public void setEntityId(String entityId) {
			this.entityId = entityId;
		}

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

		public void setQuestion_id(String question_id) {
			this.question_id = question_id;
		}

		public void setQuestion_date(String question_date) {
			this.question_date = question_date;
		}

		public void setQuestion_fromProfileInfo_id(String question_fromProfileInfo_id) {
			this.question_fromProfileInfo_id = question_fromProfileInfo_id;
		}

		public void setQuestion_fromProfileInfo_name(String question_fromProfileInfo_name) {
			this.question_fromProfileInfo_name = question_fromProfileInfo_name;
		}

		public void setQuestion_fromProfileInfo_username(String question_fromProfileInfo_username) {
			this.question_fromProfileInfo_username = question_fromProfileInfo_username;
		}

		public void setQuestion_fromProfileInfo_photoProfile_id(String question_fromProfileInfo_photoProfile_id) {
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

		public void setQuestion_fromProfileInfo_photoProfile_isLogoPhoto(
				String question_fromProfileInfo_photoProfile_isLogoPhoto) {
			this.question_fromProfileInfo_photoProfile_isLogoPhoto = question_fromProfileInfo_photoProfile_isLogoPhoto;
		}

		public void setQuestion_toProfileInfo_id(String question_toProfileInfo_id) {
			this.question_toProfileInfo_id = question_toProfileInfo_id;
		}

		public void setQuestion_toProfileInfo_name(String question_toProfileInfo_name) {
			this.question_toProfileInfo_name = question_toProfileInfo_name;
		}

		public void setQuestion_toProfileInfo_username(String question_toProfileInfo_username) {
			this.question_toProfileInfo_username = question_toProfileInfo_username;
		}

		public void setQuestion_toProfileInfo_photoProfile_id(String question_toProfileInfo_photoProfile_id) {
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

		/**
		 * Used by the parser, which fills the question fields and then either the answer fields or
		 * the "null" text placeholders.
		 */
		public Question() {
			super();
		}

		/**
		 * Takes entityType and entityId as its first two arguments, although it assigns them last.
		 * Every other argument goes to the field of the same name.
		 */
		public Question(String entityType, String entityId, String question_id, String question_date,
				String question_fromProfileInfo_id, String question_fromProfileInfo_name,
				String question_fromProfileInfo_username, String question_fromProfileInfo_photoProfile_id,
				String question_fromProfileInfo_photoProfile_filePath,
				String question_fromProfileInfo_photoProfile_fileName,
				String question_fromProfileInfo_photoProfile_originalFileName,
				String question_fromProfileInfo_photoProfile_isLogoPhoto, String question_toProfileInfo_id,
				String question_toProfileInfo_name, String question_toProfileInfo_username,
				String question_toProfileInfo_photoProfile_id, String question_toProfileInfo_photoProfile_filePath,
				String question_toProfileInfo_photoProfile_fileName,
				String question_toProfileInfo_photoProfile_originalFileName,
				String question_toProfileInfo_photoProfile_isLogoPhoto, String question_text,
				String question_statusCode, String question_subject, String question_shipmentRequestId,
				String question_quotationId, String answer_questionId, String answer_date, String answer_text,
				String answer_statusCode, String answer_fromProfileInfo_id) {
			super();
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
			this.entityId = entityId;
			this.entityType = entityType;
		}

		@Override
		public String toString() {
			// Shows the question, both profiles and the answer. For questions without an answer or
			// photo, the text "null" appears where those values would be.
			return "Question [question_id=" + question_id + ", question_date=" + question_date
					+ ", question_fromProfileInfo_id=" + question_fromProfileInfo_id
					+ ", question_fromProfileInfo_name=" + question_fromProfileInfo_name
					+ ", question_fromProfileInfo_username=" + question_fromProfileInfo_username
					+ ", question_fromProfileInfo_photoProfile_id=" + question_fromProfileInfo_photoProfile_id
					+ ", question_fromProfileInfo_photoProfile_filePath="
					+ question_fromProfileInfo_photoProfile_filePath
					+ ", question_fromProfileInfo_photoProfile_fileName="
					+ question_fromProfileInfo_photoProfile_fileName
					+ ", question_fromProfileInfo_photoProfile_originalFileName="
					+ question_fromProfileInfo_photoProfile_originalFileName
					+ ", question_fromProfileInfo_photoProfile_isLogoPhoto="
					+ question_fromProfileInfo_photoProfile_isLogoPhoto + ", question_toProfileInfo_id="
					+ question_toProfileInfo_id + ", question_toProfileInfo_name=" + question_toProfileInfo_name
					+ ", question_toProfileInfo_username=" + question_toProfileInfo_username
					+ ", question_toProfileInfo_photoProfile_id=" + question_toProfileInfo_photoProfile_id
					+ ", question_toProfileInfo_photoProfile_filePath=" + question_toProfileInfo_photoProfile_filePath
					+ ", question_toProfileInfo_photoProfile_fileName=" + question_toProfileInfo_photoProfile_fileName
					+ ", question_toProfileInfo_photoProfile_originalFileName="
					+ question_toProfileInfo_photoProfile_originalFileName
					+ ", question_toProfileInfo_photoProfile_isLogoPhoto="
					+ question_toProfileInfo_photoProfile_isLogoPhoto + ", question_text=" + question_text
					+ ", question_statusCode=" + question_statusCode + ", question_subject=" + question_subject
					+ ", question_shipmentRequestId=" + question_shipmentRequestId + ", question_quotationId="
					+ question_quotationId + ", answer_questionId=" + answer_questionId + ", answer_date=" + answer_date
					+ ", answer_text=" + answer_text + ", answer_statusCode=" + answer_statusCode
					+ ", answer_fromProfileInfo_id=" + answer_fromProfileInfo_id + "]";
		}
	}

	/**
	 * When this is non-null, REQUEST_DETAIL_REQUEST parses this text instead of calling the
	 * server. The method never resets it, so it keeps replacing the network call until some other
	 * code sets it back to null.
	 */
	public static String fromNotificationJSON = null;

	/**
	 * Loads one request detail and fills the static lists. It returns true only if every required
	 * object and array was present and well formed. Context is used only to read the base URL
	 * string resource.
	 */
	public static boolean REQUEST_DETAIL_REQUEST(Context view, String id_request) {

		// A new client is created on every call. The execute call below runs on the calling thread
		// and blocks it until the response arrives.
		HttpClient httpclient = new DefaultHttpClient();
		// Replaces the shared request field; its URI is set just below and must be in place before
		// execute runs.
		request = new HttpGet();

		// Clears the previous result first, so a failed call can never leave an older
		// RequestDetail in the list.
		RequestDetailList = new LinkedList<RequestDetail>();
		// Cleared up front so every early return and every caught exception reports failure.
		requestOk = false;

		try {
			// Declares a local website, so the static field of that name stays unchanged. The base
			// from newURLapi must end with a slash: a base ending in /api/ and id 42 give
			// .../api/request/detail/42. id_request is appended without escaping, so a space in it
			// throws URISyntaxException, which is caught below.
			URI website = new URI(
					view.getResources().getString(R.string.newURLapi) + "request/detail/" + id_request);
			// The id is logged before any request is sent, so a failed call can still be matched
			// to the id it used.
			System.out.println("Request detail id:" + id_request);
			// Attaching the URI here is needed before execute; a request without a URI cannot be
			// sent.
			request.setURI(website);

			// JSON passed in from elsewhere skips the network step entirely; status checking and
			// body reading happen only in this branch.
			if (fromNotificationJSON == null) {
				// A connection or protocol failure throws IOException, which is caught at the end
				// of the method and yields false.
				response = httpclient.execute(request);
				// Any status other than 200, including other 2xx codes, returns false at once. The
				// body is not read, and the logging at the end of the method is skipped.
				if (response.getStatusLine().getStatusCode() != 200) {
					System.out.println("Status line:" + response.getStatusLine().getStatusCode());
					return requestOk;
				}

				// Richiediamo l'InputStream
				InputStream is = response.getEntity().getContent();
				// The buffer lets the byte-at-a-time loop below be served from memory instead of
				// making one call on the raw stream per byte.
				BufferedInputStream bis = new BufferedInputStream(is);
				// 20 is only the starting capacity; the buffer grows as bytes are appended, so
				// bodies of any size fit.
				ByteArrayBuffer baf = new ByteArrayBuffer(20);
				int current = 0;

				// Convertiamo l'InputStream in un ByteArrayBuffer
				try {
					// Reads until read returns -1 at end of stream. A 1,000-byte body makes 1,000
					// iterations, each adding one byte.
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
				} catch (IOException e) {
					// A read error is only printed here. The bytes read so far are still decoded
					// and parsed below, so a cut-off body usually ends in a JSONException instead.
					e.printStackTrace();
				}

				// Decodes with the platform default charset, because this String constructor takes
				// no charset argument.
				rispostaRD = new String(baf.toByteArray());
			}else{
				// The text is parsed as it is, with no status check, because no HTTP exchange took
				// place.
				rispostaRD = fromNotificationJSON;
			}
			
			// Logs the whole body, which can be long for requests with many photos or messages.
			System.out.println(rispostaRD);

			// Filled step by step below. It is added to RequestDetailList only after every section
			// parses, so a failure partway through never publishes a partial object.
			RequestDetail requestDetail = new RequestDetail();

			// Throws JSONException when the text is not a JSON object, for example an empty body
			// or an HTML error page.
			JSONObject requestObject = new JSONObject(rispostaRD);
			// leggiamo i dati
			requestDetail.setId(requestObject.optString(TAG_id));
			// optString tolerates a missing key, giving an empty string.
			requestDetail.setReceiverCarrierId(requestObject.optString(TAG_receiverCarrierId));
			requestDetail.setReceiverCarrierUsername(requestObject.optString(TAG_receiverCarrierUsername));

			// getJSONObject throws when userCreator is missing or is not an object, so this object
			// is required.
			JSONObject userCreator = requestObject.getJSONObject(TAG_userCreator);
			requestDetail.setUserCreator_id(userCreator.optString(TAG_userCreator_id));
			requestDetail.setUserCreator_username(userCreator.optString(TAG_userCreator_username));
			requestDetail.setUserCreator_name(userCreator.optString(TAG_userCreator_name));
			requestDetail.setUserCreator_email(userCreator.optString(TAG_userCreator_email));
			requestDetail.setUserCreator_homePhone(userCreator.optString(TAG_userCreator_homePhone));
			requestDetail.setUserCreator_mobilePhone(userCreator.optString(TAG_userCreator_mobilePhone));

			// Flat scalar copies from the top level, each defaulting to an empty string.
			requestDetail
					.setFreightMacroCategoryId(requestObject.optString(TAG_freightMacroCategoryId));
			requestDetail
					.setFreightMacroCategoryName(requestObject.optString(TAG_freightMacroCategoryName));
			requestDetail
					.setFreightMacroCategoryCode(requestObject.optString(TAG_freightMacroCategoryCode));
			requestDetail.setTitle(requestObject.optString(TAG_title));
			requestDetail.setNote(requestObject.optString(TAG_note));
			requestDetail.setStatusId(requestObject.optString(TAG_statusId));
			requestDetail.setStatusCode(requestObject.optString(TAG_statusCode));
			requestDetail.setRouteKm(requestObject.optString(TAG_routeKm));
			requestDetail.setTotalWeight(requestObject.optString(TAG_totalWeight));
			requestDetail.setTotalVolume(requestObject.optString(TAG_totalVolume));
			requestDetail.setReferencePrice(requestObject.optString(TAG_referencePrice));
			requestDetail.setRecommendedPrice(requestObject.optString(TAG_recommendedPrice));
			requestDetail.setCreationElapsed(requestObject.optString(TAG_creationElapsed));
			requestDetail.setCanLeaveFeedback(requestObject.optString(TAG_canLeaveFeedback));

			// Both the loading block and its addressInfo must be present objects; if either is
			// missing, the method returns false.
			JSONObject loadingLocationAndDate = requestObject.getJSONObject(TAG_loadingLocationAndDate);
			// Only the inner keys are copied. The LL_addressInfo field of RequestDetail is not set
			// here.
			JSONObject LL_addressInfo = loadingLocationAndDate.getJSONObject(TAG_LL_addressInfo);

			requestDetail.setLL_addressTypeId(LL_addressInfo.optString(TAG_LL_addressTypeId));
			requestDetail.setLL_addressTypeValue(LL_addressInfo.optString(TAG_LL_addressTypeValue));
			requestDetail.setLL_fullAddress(LL_addressInfo.optString(TAG_LL_fullAddress));
			requestDetail.setLL_streetName(LL_addressInfo.optString(TAG_LL_streetName));
			requestDetail.setLL_streetNumber(LL_addressInfo.optString(TAG_LL_streetNumber));
			requestDetail.setLL_zipCode(LL_addressInfo.optString(TAG_LL_zipCode));
			requestDetail.setLL_city(LL_addressInfo.optString(TAG_LL_city));
			requestDetail.setLL_province(LL_addressInfo.optString(TAG_LL_province));
			requestDetail.setLL_region(LL_addressInfo.optString(TAG_LL_region));
			requestDetail.setLL_country(LL_addressInfo.optString(TAG_LL_country));
			requestDetail.setLL_gpsLatitude(LL_addressInfo.optString(TAG_LL_gpsLatitude));
			requestDetail.setLL_gpsLongitude(LL_addressInfo.optString(TAG_LL_gpsLongitude));

			// dateInfo is required inside the loading block as well.
			JSONObject LL_dateInfo = loadingLocationAndDate.getJSONObject(TAG_LL_dateInfo);
			requestDetail.setLL_dateTypeId(LL_dateInfo.optString(TAG_LL_dateTypeId));
			requestDetail.setLL_dateTypeCode(LL_dateInfo.optString(TAG_LL_dateTypeCode));
			requestDetail.setLL_dateTypeValue(LL_dateInfo.optString(TAG_LL_dateTypeValue));
			requestDetail.setLL_date(LL_dateInfo.optString(TAG_LL_date));
			requestDetail.setLL_secondaryDate(LL_dateInfo.optString(TAG_LL_secondaryDate));

			// The delivery block follows the same required-object rules as the loading block.
			JSONObject deliveryLocationAndDate = requestObject.getJSONObject(TAG_deliveryLocationAndDate);
			JSONObject DL_addressInfo = deliveryLocationAndDate.getJSONObject(TAG_DL_addressInfo);
			requestDetail.setDL_addressTypeId(DL_addressInfo.optString(TAG_DL_addressTypeId));
			requestDetail.setDL_addressTypeValue(DL_addressInfo.optString(TAG_DL_addressTypeValue));
			requestDetail.setDL_fullAddress(DL_addressInfo.optString(TAG_DL_fullAddress));
			requestDetail.setDL_streetName(DL_addressInfo.optString(TAG_DL_streetName));
			requestDetail.setDL_streetNumber(DL_addressInfo.optString(TAG_DL_streetNumber));
			requestDetail.setDL_zipCode(DL_addressInfo.optString(TAG_DL_zipCode));
			requestDetail.setDL_city(DL_addressInfo.optString(TAG_DL_city));
			requestDetail.setDL_province(DL_addressInfo.optString(TAG_DL_province));
			requestDetail.setDL_region(DL_addressInfo.optString(TAG_DL_region));
			requestDetail.setDL_country(DL_addressInfo.optString(TAG_DL_country));
			requestDetail.setDL_gpsLatitude(DL_addressInfo.optString(TAG_DL_gpsLatitude));
			requestDetail.setDL_gpsLongitude(DL_addressInfo.optString(TAG_DL_gpsLongitude));

			// The delivery dateInfo is required; its five values go to the DL_ date fields.
			JSONObject DL_dateInfo = deliveryLocationAndDate.getJSONObject(TAG_DL_dateInfo);
			requestDetail.setDL_dateTypeId(DL_dateInfo.optString(TAG_DL_dateTypeId));
			requestDetail.setDL_dateTypeCode(DL_dateInfo.optString(TAG_DL_dateTypeCode));
			requestDetail.setDL_dateTypeValue(DL_dateInfo.optString(TAG_DL_dateTypeValue));
			requestDetail.setDL_date(DL_dateInfo.optString(TAG_DL_date));
			requestDetail.setDL_secondaryDate(DL_dateInfo.optString(TAG_DL_secondaryDate));

			// Stored as text here. The numeric form is parsed separately, inside the item loop.
			requestDetail.setItemsType(requestObject.optString(TAG_itemsType));

			// Parses the same body a second time, giving an object with the same content as
			// requestObject, and takes the items array from it.
			JSONObject itemsObject = new JSONObject(rispostaRD);
			// getJSONArray throws when items is missing or is not an array, so every request must
			// include an items array, even an empty one.
			JSONArray items = itemsObject.getJSONArray(TAG_items);
			// Replaced only when parsing reaches this point, so after an earlier failure it still
			// holds the previous call's items.
			ListItems = new LinkedList<Item>();
			for (int i = 0; i < items.length(); i++) {

				// Starts with all fields null. isMandatory is never set by this loop.
				Item articolo = new Item();
				// Throws JSONException if an element of items is not an object.
				JSONObject details = items.getJSONObject(i);

				// Every item key is optional and read with optString.
				articolo.setItemsType(details.optString(TAG_items_itemsType));
				articolo.setPackageId(details.optString(TAG_items_packageId));
				articolo.setPackageName(details.optString(TAG_items_packageName));
				articolo.setQuantity(details.optString(TAG_items_quantity));
				articolo.setHeightM(details.optString(TAG_items_heightM));
				articolo.setHeightCm(details.optString(TAG_items_heightCm));
				articolo.setWidthM(details.optString(TAG_items_widthM));
				articolo.setWidthCm(details.optString(TAG_items_widthCm));
				articolo.setLengthM(details.optString(TAG_items_lengthM));
				articolo.setLengthCm(details.optString(TAG_items_lengthCm));
				articolo.setWeight(details.optString(TAG_items_weight));
				articolo.setIsTotalWeight(details.optString(TAG_items_isTotalWeight));
				articolo.setWeightUnitMeasureId(details.optString(TAG_items_weightUnitMeasureId));
				articolo.setWeightUnitMeasureName(details.optString(TAG_items_weightUnitMeasureName));
				articolo.setDescription(details.optString(TAG_items_description));

				// Added before its attributes are built. Because the list holds a reference, the
				// setListAttributes calls below are still visible through ListItems.
				ListItems.add(articolo);

				// Parsed again for every item from the top-level value, not from the item's own
				// itemsType. "3" gives 3, while "" throws NumberFormatException, which is caught
				// at the end and makes the method return false.
				int itemsType = Integer.parseInt(requestObject.optString(TAG_itemsType));

				// get throws JSONException when attributes is absent, and the value must be a JSON
				// array for the cast to succeed.
				JSONArray Attributi = (JSONArray) details.get(TAG_items_attributes);
				// Debug output only; it marks the end of each item in the log.
				System.out.println("Numero di attributi presenti:" + Attributi.length());
				System.out.println("<<<<<<<<<<<<<<<<<<FINE ELEMENTO>>>>>>>>>>>>>>>>>>");

				// attributi (generalData)
				LinkedList<Item.Attributes> listAttributes = new LinkedList<Item.Attributes>();

				// 1.Se unit: nessun attributo
				if (itemsType == 1) {
					// For itemsType 1 the item gets an empty group list rather than null, so
					// callers can iterate it without a null check.
					articolo.setListAttributes(listAttributes);
				}
				// 2.Se flat
				else if (itemsType == 2) {
					// For itemsType 2 a fresh detail list is made for each item, so flat items
					// never share details.
					ListAttributeDetail = new LinkedList<Item.AttributeDetail>();
					Item.Attributes attribute = new Item.Attributes();
					LinkedList<Item.Attributes> listAttributes1 = new LinkedList<Item.Attributes>();
					// Walks every attribute, but only the ones that pass the relationshipKey test
					// below are kept.
					for (int z = 0; z < Attributi.length(); z++) {
						Item.AttributeDetail attributiDetail = new Item.AttributeDetail();

						JSONObject AttributoDetail = Attributi.getJSONObject(z);

						String relKey = AttributoDetail.optString("relationshipKey");
						// Keeps only attributes with no relationship: the text "null" or an empty
						// string, which also covers a missing key. With keys "", "null" and "A",
						// the first two are kept and the third is dropped.
						if ("null".equals(relKey) || relKey.isEmpty()) {
							attributiDetail.setName(AttributoDetail.optString("name"));
							attributiDetail.setLocalizedName(AttributoDetail.optString("localizedName"));
							attributiDetail.setValue(AttributoDetail.optString("value"));
							attributiDetail.setType(AttributoDetail.optString("type"));
							// The stored key is therefore always "" or "null" for flat items.
							attributiDetail.setRelationshipKey(AttributoDetail.optString("relationshipKey"));
							ListAttributeDetail.add(attributiDetail);
						}
					}
					// All kept details go into one Attributes group, so a flat item always has
					// exactly one group, even when every attribute was filtered out.
					attribute.setAttributesDetailList(ListAttributeDetail);
					listAttributes1.add(attribute);
					articolo.setListAttributes(listAttributes1);
					// Logs the group count, which is always 1 for flat items.
					System.out
							.println("Numero di attributi presenti nell'articolo:" + articolo.getListAttributes().size());
				}
				// 3.Se multiple: attributi raggruppati per relationshipKey consecutiva
				else if (itemsType == 3) {
					// The first group's list. Later groups each get their own new list when the
					// key changes.
					ListAttributeDetail = new LinkedList<Item.AttributeDetail>();
					Item.Attributes attribute = new Item.Attributes();
					// Declared outside the loop so the last detail created is still available
					// after the loop ends.
					Item.AttributeDetail attributiDetail = null;
					LinkedList<Item.Attributes> listAttributes1 = new LinkedList<Item.Attributes>();
					// Sets the starting key from the first attribute. getJSONObject(0) throws
					// JSONException on an empty array, so a multiple item with no attributes fails
					// the whole call.
					String key = Attributi.getJSONObject(0).optString("relationshipKey");
					LinkedList<LinkedList<Item.AttributeDetail>> Liste = new LinkedList<LinkedList<Item.AttributeDetail>>();

					// Every attribute is kept for multiple items. None are filtered out, unlike
					// the flat case.
					for (int z = 0; z < Attributi.length(); z++) {
						// A new detail object is made for each attribute, so groups never share
						// instances.
						attributiDetail = new Item.AttributeDetail();

						JSONObject AttributoDetail = Attributi.getJSONObject(z);
						attributiDetail.setName(AttributoDetail.optString("name"));
						attributiDetail.setLocalizedName(AttributoDetail.optString("localizedName"));
						attributiDetail.setValue(AttributoDetail.optString("value"));
						attributiDetail.setType(AttributoDetail.optString("type"));
						attributiDetail.setRelationshipKey(AttributoDetail.optString("relationshipKey"));

						// A key equal to the current run adds to the open group. Keys A, A, B, A
						// produce three groups: [A, A], [B], [A]. Equal keys that are not next to
						// each other stay in separate groups.
						if (key.equals((Attributi.getJSONObject(z)).optString("relationshipKey"))) {
							ListAttributeDetail.add(attributiDetail);
						} else {
							// On a key change the open group is closed and appended in order, then
							// a new group starts with the current detail, and its key becomes the
							// one to match.
							attribute.setAttributesDetailList(ListAttributeDetail);
							listAttributes1.addLast(attribute);
							ListAttributeDetail = null;
							attribute = new Item.Attributes();
							ListAttributeDetail = new LinkedList<Item.AttributeDetail>();
							ListAttributeDetail.add(attributiDetail);
							key = Attributi.getJSONObject(z).optString("relationshipKey");
						}
					}
					// The loop only closes a group when the key changes, so the last open group is
					// attached here. With A, A, B, A this appends the final [A].
					attribute.setAttributesDetailList(ListAttributeDetail);
					listAttributes1.addLast(attribute);
					// After the final group is attached, the working list is replaced by a new one
					// holding only the last detail. This list is not attached to the item; only
					// its size, which is always 1, is printed.
					ListAttributeDetail = null;
					attribute = new Item.Attributes();
					ListAttributeDetail = new LinkedList<Item.AttributeDetail>();
					ListAttributeDetail.add(attributiDetail);
					System.out.println("attributi ListAttributeDetail:" + ListAttributeDetail.size());
					// The item now has one group per run of equal relationshipKey values.
					articolo.setListAttributes(listAttributes1);
					System.out
							.println("Numero di attributi presenti nell'articolo:" + articolo.getListAttributes().size());

					System.out.println("Lista degli attributi inseriti:" + articolo.getListAttributes());

				}
			}// FINE elemento (item)
			
			
			// Assigns the same list object that ListItems refers to.
			requestDetail.setListItems(ListItems);

			// Photos
			JSONArray Photos = (JSONArray) requestObject.get(TAG_photos);
			// Logs how many source photos were found. The final list holds five times that many
			// entries.
			System.out.println("Numero di foto inserite" + Photos.length());
			// Replaced only when parsing reaches this point. An earlier failure leaves the
			// previous call's photos in place.
			ListPhotos = new LinkedList<SHIPMENT_REQUESTS_FILTER.Photos>();
			// Each source photo must contain all five size objects. A missing one throws
			// JSONException and fails the call.
			for (int x = 0; x < Photos.length(); x++) {
				JSONObject PhotoDetail = Photos.getJSONObject(x);

				// SmallThumbnailPhoto
				JSONObject smallThumbnailPhoto = PhotoDetail.getJSONObject(TAG_photos_smallThumbnailPhoto);
				// The type is set to the JSON key name, which is how each entry's size is
				// recorded.
				SHIPMENT_REQUESTS_FILTER.Photos smallPhotoThumbnail = new SHIPMENT_REQUESTS_FILTER.Photos();
				smallPhotoThumbnail.setType(TAG_photos_smallThumbnailPhoto);
				smallPhotoThumbnail.setId(smallThumbnailPhoto.optString(TAG_photos_smallThumbnailPhoto_id));
				smallPhotoThumbnail.setFilePath(smallThumbnailPhoto.optString(TAG_photos_smallThumbnailPhoto_filePath));
				smallPhotoThumbnail
						.setContentType(smallThumbnailPhoto.optString(TAG_photos_smallThumbnailPhoto_contentType));
				// Entries are added in a fixed order, so the entry at index 5k is always the small
				// thumbnail of photo k.
				ListPhotos.add(smallPhotoThumbnail);

				// ThumbnailPhoto
				JSONObject ThumbnailPhoto = PhotoDetail.getJSONObject(TAG_photos_thumbnailPhoto);
				SHIPMENT_REQUESTS_FILTER.Photos PhotoThumbnail = new SHIPMENT_REQUESTS_FILTER.Photos();
				PhotoThumbnail.setType(TAG_photos_thumbnailPhoto);
				PhotoThumbnail.setId(ThumbnailPhoto.optString(TAG_photos_thumbnailPhoto_id));
				PhotoThumbnail.setFilePath(ThumbnailPhoto.optString(TAG_photos_thumbnailPhoto_filePath));
				PhotoThumbnail.setContentType(ThumbnailPhoto.optString(TAG_photos_thumbnailPhoto_contentType));
				ListPhotos.add(PhotoThumbnail);

				// principalPhoto
				JSONObject principalPhoto = PhotoDetail.getJSONObject(TAG_photos_principalPhoto);
				SHIPMENT_REQUESTS_FILTER.Photos principal = new SHIPMENT_REQUESTS_FILTER.Photos();
				principal.setType(TAG_photos_principalPhoto);
				principal.setId(principalPhoto.optString(TAG_photos_principalPhoto_id));
				principal.setFilePath(principalPhoto.optString(TAG_photos_principalPhoto_filePath));
				principal.setContentType(principalPhoto.optString(TAG_photos_principalPhoto_contentType));
				// The large object is fetched here, before the principal entry is added. It is
				// copied into its own entry just below.
				JSONObject largePhoto = PhotoDetail.getJSONObject(TAG_photos_largePhoto);
				ListPhotos.add(principal);

				// largePhoto
				SHIPMENT_REQUESTS_FILTER.Photos large = new SHIPMENT_REQUESTS_FILTER.Photos();
				large.setType(TAG_photos_largePhoto);
				large.setId(largePhoto.optString(TAG_photos_largePhoto_id));
				large.setFilePath(largePhoto.optString(TAG_photos_largePhoto_filePath));
				large.setContentType(largePhoto.optString(TAG_photos_largePhoto_contentType));
				ListPhotos.add(large);

				// previewPhoto
				JSONObject previewPhoto = PhotoDetail.getJSONObject(TAG_photos_previewPhoto);
				// The fifth and last entry for this photo. The next photo's entries follow
				// directly after it.
				SHIPMENT_REQUESTS_FILTER.Photos preview = new SHIPMENT_REQUESTS_FILTER.Photos();
				preview.setType(TAG_photos_previewPhoto);
				preview.setId(previewPhoto.optString(TAG_photos_previewPhoto_id));
				preview.setFilePath(previewPhoto.optString(TAG_photos_previewPhoto_filePath));
				preview.setContentType(previewPhoto.optString(TAG_photos_previewPhoto_contentType));
				ListPhotos.add(preview);

			}// FINE PHOTOS

			// Assigns the same list object that ListPhotos refers to.
			requestDetail.setListPhotos(ListPhotos);

			// QUESTION
			JSONArray messaggi = (JSONArray) requestObject.get(TAG_messages);
			// Logs the number of question-and-answer pairs. Every element must be an object that
			// contains a question object.
			System.out.println("Numero di question (domande&risposte) inserite:" + messaggi.length());
			// Replaced only when parsing reaches the messages section.
			ListQuestions = new LinkedList<Question>();
			for (int q = 0; q < messaggi.length(); q++) {
				JSONObject QuestionDetail = messaggi.getJSONObject(q);

				// getJSONObject throws when question is missing, so each message element must
				// carry one.
				JSONObject Question_question = QuestionDetail.getJSONObject(TAG_question);
				Question question = new Question();

				question.setQuestion_id(Question_question.optString(TAG_question_id));
				question.setQuestion_date(Question_question.optString(TAG_question_date));

				// The sender profile is required, and its id, name and username default to empty
				// strings.
				JSONObject Question_fromProfileInfo = Question_question.getJSONObject(TAG_question_fromProfileInfo);
				question.setQuestion_fromProfileInfo_id(Question_fromProfileInfo.optString(TAG_question_fromProfileInfo_id));
				question.setQuestion_fromProfileInfo_name(
						Question_fromProfileInfo.optString(TAG_question_fromProfileInfo_name));
				question.setQuestion_fromProfileInfo_username(
						Question_fromProfileInfo.optString(TAG_question_fromProfileInfo_username));

				// photoProflie (potrebbe essere null)
				if (!Question_fromProfileInfo.isNull(TAG_question_fromProfileInfo_photoProfile)) {
					// Reached only when photoProfile is present and not JSON null, since isNull is
					// true in both of those other cases.
					JSONObject fromPhoto = Question_fromProfileInfo.getJSONObject(TAG_question_fromProfileInfo_photoProfile);
					question.setQuestion_fromProfileInfo_photoProfile_id(
							fromPhoto.optString(TAG_question_fromProfileInfo_photoProfile_id));
					question.setQuestion_fromProfileInfo_photoProfile_filePath(
							fromPhoto.optString(TAG_question_fromProfileInfo_photoProfile_filePath));
					question.setQuestion_fromProfileInfo_photoProfile_fileName(
							fromPhoto.optString(TAG_question_fromProfileInfo_photoProfile_fileName));
					question.setQuestion_fromProfileInfo_photoProfile_originalFileName(
							fromPhoto.optString(TAG_question_fromProfileInfo_photoProfile_originalFileName));
					question.setQuestion_fromProfileInfo_photoProfile_isLogoPhoto(
							fromPhoto.optString(TAG_question_fromProfileInfo_photoProfile_isLogoPhoto));
				} else {
					// The placeholder is the text "null" rather than a Java null, so callers can
					// compare strings without a null check.
					question.setQuestion_fromProfileInfo_photoProfile_id("null");
					question.setQuestion_fromProfileInfo_photoProfile_filePath("null");
					question.setQuestion_fromProfileInfo_photoProfile_fileName("null");
					question.setQuestion_fromProfileInfo_photoProfile_originalFileName("null");
					question.setQuestion_fromProfileInfo_photoProfile_isLogoPhoto("null");
				}

				// toProfileInfo
				JSONObject Question_toProfileInfo = Question_question.getJSONObject(TAG_question_toProfileInfo);
				// The recipient profile is required, in the same way as the sender profile.
				question.setQuestion_toProfileInfo_id(Question_toProfileInfo.optString(TAG_question_toProfileInfo_id));
				question.setQuestion_toProfileInfo_name(Question_toProfileInfo.optString(TAG_question_toProfileInfo_name));
				question.setQuestion_toProfileInfo_username(
						Question_toProfileInfo.optString(TAG_question_toProfileInfo_username));

				// photoProfile (potrebbe essere null)
				if (!Question_toProfileInfo.isNull(TAG_question_toProfileInfo_photoProfile)) {
					// Read only after the isNull test, because getJSONObject would throw on a
					// missing or null photoProfile.
					JSONObject toPhoto = Question_toProfileInfo.getJSONObject(TAG_question_toProfileInfo_photoProfile);
					question.setQuestion_toProfileInfo_photoProfile_id(
							toPhoto.optString(TAG_question_toProfileInfo_photoProfile_id));
					question.setQuestion_toProfileInfo_photoProfile_filePath(
							toPhoto.optString(TAG_question_toProfileInfo_photoProfile_filePath));
					question.setQuestion_toProfileInfo_photoProfile_fileName(
							toPhoto.optString(TAG_question_toProfileInfo_photoProfile_fileName));
					question.setQuestion_toProfileInfo_photoProfile_originalFileName(
							toPhoto.optString(TAG_question_toProfileInfo_photoProfile_originalFileName));
					question.setQuestion_toProfileInfo_photoProfile_isLogoPhoto(
							toPhoto.optString(TAG_question_toProfileInfo_photoProfile_isLogoPhoto));
				} else {
					// The same "null" text placeholders are used for a recipient without a photo.
					question.setQuestion_toProfileInfo_photoProfile_id("null");
					question.setQuestion_toProfileInfo_photoProfile_filePath("null");
					question.setQuestion_toProfileInfo_photoProfile_fileName("null");
					question.setQuestion_toProfileInfo_photoProfile_originalFileName("null");
					question.setQuestion_toProfileInfo_photoProfile_isLogoPhoto("null");
				}

				// The remaining question values come from the question object itself, not from
				// either profile.
				question.setQuestion_text(Question_question.optString(TAG_question_text));
				question.setQuestion_statusCode(Question_question.optString(TAG_question_statusCode));
				question.setQuestion_subject(Question_question.optString(TAG_question_subject));
				question.setQuestion_shipmentRequestId(Question_question.optString(TAG_question_shipmentRequestId));
				question.setQuestion_quotationId(Question_question.optString(TAG_question_quotationId));

				// Answer (PUO' ESSERE NULL)
				if (!QuestionDetail.isNull(TAG_answer)) {
					// The answer is read from the message element, beside question. isNull above
					// covers both a missing key and a JSON null value.
					JSONObject Question_answer = QuestionDetail.getJSONObject(TAG_answer);
					question.setAnswer_questionId(Question_answer.optString(TAG_answer_questionId));
					question.setAnswer_date(Question_answer.optString(TAG_answer_date));
					question.setAnswer_text(Question_answer.optString(TAG_answer_text));
					question.setAnswer_statusCode(Question_answer.optString(TAG_answer_statusCode));
					// The answer's fromProfileId key goes into the field named
					// answer_fromProfileInfo_id.
					question.setAnswer_fromProfileInfo_id(Question_answer.optString(TAG_answer_fromProfileId));
				} else {
					// An unanswered question gets the text "null" in all five answer fields.
					question.setAnswer_questionId("null");
					question.setAnswer_date("null");
					question.setAnswer_text("null");
					question.setAnswer_statusCode("null");
					question.setAnswer_fromProfileInfo_id("null");
				}

				// Added only after both profiles and the answer are handled, so a failure inside
				// one message adds nothing for it before the call fails.
				ListQuestions.add(question);
			}// FINE QUESTION

			// Assigns the same list object that ListQuestions refers to.
			requestDetail.setListQuestions(ListQuestions);

			// QUOTATIONS
			JSONArray Quotations = (JSONArray) requestObject.get(TAG_quotations);
			// Logs how many quotations are about to be parsed.
			System.out.println("Numero di preventivi(quotations) inserite:" + Quotations.length());
			// Replaced only when parsing reaches the quotations section.
			ListQuotations = new LinkedList<Quotation>();
			// Each quotation must hold departureDate, arrivalDate and carrier objects, or the
			// whole call fails.
			for (int q = 0; q < Quotations.length(); q++) {
				JSONObject QuotationsDetail = Quotations.getJSONObject(q);

				// Created with the no-arg constructor and filled through setters.
				Quotation preventivo = new Quotation();

				// Scalar quotation values, each defaulting to an empty string when its key is
				// absent.
				preventivo.setQuotations_id(QuotationsDetail.optString(TAG_quotations_id));
				preventivo.setQuotations_creationDate(QuotationsDetail.optString(TAG_quotations_creationDate));
				preventivo.setQuotations_price(QuotationsDetail.optString(TAG_quotations_price));
				preventivo.setQuotations_note(QuotationsDetail.optString(TAG_quotations_note));
				preventivo.setQuotations_statusCode(QuotationsDetail.optString(TAG_quotations_statusCode));
				preventivo.setQuotations_canBeBooked(QuotationsDetail.optString(TAG_quotations_canBeBooked));

				// departureDate
				JSONObject Quotations_departureDate = QuotationsDetail.getJSONObject(TAG_quotations_departureDate);
				// Copies the required departureDate object into the five departure fields.
				preventivo.setQuotations_departureDate_dateTypeId(
						Quotations_departureDate.optString(TAG_quotations_departureDate_dateTypeId));
				preventivo.setQuotations_departureDate_dateTypeCode(
						Quotations_departureDate.optString(TAG_quotations_departureDate_dateTypeCode));
				preventivo.setQuotations_departureDate_dateTypeValue(
						Quotations_departureDate.optString(TAG_quotations_departureDate_dateTypeValue));
				preventivo.setQuotations_departureDate_date(Quotations_departureDate.optString(TAG_quotations_departureDate_date));
				preventivo.setQuotations_departureDate_secondaryDate(
						Quotations_departureDate.optString(TAG_quotations_departureDate_secondaryDate));

				// arrivalDate
				JSONObject Quotations_arrival = QuotationsDetail.getJSONObject(TAG_quotations_arrivalDate);
				// Copies the required arrivalDate object into the five arrival fields.
				preventivo.setQuotations_arrivalDate_dateTypeId(
						Quotations_arrival.optString(TAG_quotations_arrivalDate_dateTypeId));
				preventivo.setQuotations_arrivalDate_dateTypeCode(
						Quotations_arrival.optString(TAG_quotations_arrivalDate_dateTypeCode));
				preventivo.setQuotations_arrivalDate_dateTypeValue(
						Quotations_arrival.optString(TAG_quotations_arrivalDate_dateTypeValue));
				preventivo.setQuotations_arrivalDate_date(Quotations_arrival.optString(TAG_quotations_arrivalDate_date));
				preventivo.setQuotations_arrivalDate_secondaryDate(
						Quotations_arrival.optString(TAG_quotations_arrivalDate_secondaryDate));

				// carrier
				JSONObject Quotations_carrier = QuotationsDetail.getJSONObject(TAG_quotations_carrier);
				// Only id, name, username, address and rating are copied from the carrier object.
				preventivo.setQuotations_carrier_id(Quotations_carrier.optString(TAG_quotations_carrier_id));
				preventivo.setQuotations_carrier_name(Quotations_carrier.optString(TAG_quotations_carrier_name));
				preventivo.setQuotations_carrier_username(Quotations_carrier.optString(TAG_quotations_carrier_username));
				// The JSON key is address, but the value is stored in the fullAddress field.
				preventivo.setQuotations_carrier_fullAddress(Quotations_carrier.optString(TAG_quotations_carrier_Address));

				// The rating stays as text, for example "4.5", and callers must parse it before
				// comparing it.
				preventivo.setQuotations_carrier_rating(Quotations_carrier.optString(TAG_quotations_carrier_rating));

				// Added in array order, so index q matches the q-th element of the server's
				// quotations array.
				ListQuotations.add(preventivo);
			}// QUOTATIONS

			// Assigns the same list object that ListQuotations refers to.
			requestDetail.setListQuotations(ListQuotations);

			// Reached only when every section above parsed, so the list gains exactly one entry on
			// success.
			RequestDetailList.add(requestDetail);
			// Set last so that any exception thrown above leaves it false.
			requestOk = true;

		} catch (URISyntaxException e) {
			// Each handler only prints the stack trace. RequestDetailList stays empty, requestOk
			// stays false, and the logging below still runs. Only these four exception types are
			// caught, so a ClassCastException from the JSONArray casts reaches the caller.
			e.printStackTrace();

		} catch (IOException e) {
			// Covers both a failed execute and a failed stream open; errors during the byte loop
			// were already handled inside that loop.
			e.printStackTrace();

		} catch (NumberFormatException e) {
			// Raised by Integer.parseInt when the top-level itemsType is empty or not an integer
			// and at least one item exists.
			e.printStackTrace();

		} catch (JSONException e) {
			// Raised by every required getJSONObject, getJSONArray or get call whose key is
			// missing or holds the wrong type, and by unparseable text.
			e.printStackTrace();
		}

		// Prints 0 after a failure and 1 after a success.
		System.out.println("Numero Richieste:" + RequestDetailList.size());
		System.out.println("Dettaglio Richieste");

		// Runs at most once, since the list never holds more than one entry, and prints the full
		// nested toString output.
		for (int i = 0; i < RequestDetailList.size(); i++) {
			System.out.println(RequestDetailList.get(i).toString());
		}

		// Returns the flag rather than the data. Callers read RequestDetailList and the other
		// static lists only when this is true.
		return requestOk;
	}

}
