/*
 * Turns numeric disconnect and FEN error codes into localized user messages, reading text through
 * StringResources and the FEN label through ValueHolder. getFenUnavailableMessage picks one of two
 * templates by reason and, for one of them, adds a NAT type name. getDisconnectMessage maps one
 * code to a text and appends the code itself. Neither method keeps state, so they can be called in
 * any order.
 */
package com.zennenor.android.rasmobile.util;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.redx.RDisconnectInfo;
import com.siemens.android.ras.R;

/**
 * All members are static, so callers use the class directly.
 */
public class DisconnectMessages {

	@SuppressWarnings("unused")
	private static final String TAG = DisconnectMessages.class.getSimpleName();

	/**
	 * Description: REASON_FEN_NOT_AVAILABLE 수신 시 보여줄 메시지를 구성합니다.
	 * 
	 * @param natType
	 * @param reason
	 * @return String
	 */
	public static String getFenUnavailableMessage(int natType, int reason) {
		// Depending on NAT Type for me, station FEN state return value,
		// disconnection message differs.
		boolean forMe = true;
		// Reasons 1 to 4 select the message about the local side, and every other reason,
		// including 0 and negatives, selects the one about the other side; the true set above is
		// always overwritten here.
		switch(reason) {
		case 1:
		case 2:
		case 3:
		case 4:
			forMe = true;
			break;
		
		default:
			forMe = false;
			break;
		}
				
		String fenNotAvailableMessage = null;
		// The other-side template takes only the FEN label as its format argument.
		if(!forMe) {
			fenNotAvailableMessage = String.format(
					StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_FEN_NOT_AVAILABLE_FOR_THEM_MSG),
					ValueHolder.getFenLabel());
		}
		else {
			String myNatType;
			// NAT types 1 to 7 each have their own label; 0, negative or larger values show the
			// unknown label.
			switch(natType) {
			case 1:	myNatType = StringResources.getString(R.string.NAT_TYPE_1);	break;
			case 2:	myNatType = StringResources.getString(R.string.NAT_TYPE_2);	break;
			case 3:	myNatType = StringResources.getString(R.string.NAT_TYPE_3);	break;
			case 4:	myNatType = StringResources.getString(R.string.NAT_TYPE_4);	break;
			case 5:	myNatType = StringResources.getString(R.string.NAT_TYPE_5);	break;
			case 6:	myNatType = StringResources.getString(R.string.NAT_TYPE_6);	break;
			case 7:	myNatType = StringResources.getString(R.string.NAT_TYPE_7);	break;
			default:	myNatType = StringResources.getString(R.string.NAT_TYPE_UNKNOWN);	break;
			}

			// The local-side template receives two arguments in order: the FEN label, then the NAT
			// type name. For example, reason 2 with natType 3 formats the FOR_ME text with the
			// NAT_TYPE_3 label.
			fenNotAvailableMessage = String.format(
                  StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_FEN_NOT_AVAILABLE_FOR_ME_MSG),
                  ValueHolder.getFenLabel(), myNatType);

		}

		return fenNotAvailableMessage;
	}
	
	/**
	 * Description: 연결 끊김 에러에 해당하는 에러를 수신 시 해당하는 메시지를 반환합니다.
	 * 
	 * @param code
	 * @param disConInfo
	 * @return String
	 */
	public static String getDisconnectMessage(int code, RDisconnectInfo disConInfo) {

		String errorMsg;

		// Negative codes use the FEN_ERROR and UNSUPPORTED_PRODUCT texts and non-negative ones the
		// WHYDISCONNECT texts; values with no case, such as 9, 18, 19 or 39, fall to the default.
		switch (code) {
		// FEN Error
		case -101:
			// Codes -101 to -103, -301 and -302 insert the FEN label into their text, while -104,
			// -105 and -1000 use fixed text.
			errorMsg = String.format(StringResources.getString(
					R.string.RS_FEN_ERROR_1), ValueHolder.getFenLabel());	break;
		case -102:
			errorMsg = String.format(StringResources.getString(
					R.string.RS_FEN_ERROR_2), ValueHolder.getFenLabel());	break;
		case -103:
			errorMsg = String.format(StringResources.getString(
					R.string.RS_FEN_ERROR_3), ValueHolder.getFenLabel());	break;
		case -104:
			errorMsg = StringResources.getString(R.string.RS_FEN_ERROR_4);		break;
		case -105:
			errorMsg = StringResources.getString(R.string.RS_FEN_ERROR_5);		break;
		case -301:
			errorMsg = String.format(StringResources.getString(
					R.string.RS_FEN_ERROR_201), ValueHolder.getFenLabel());	break;
		case -302:
			errorMsg = String.format(StringResources.getString(
					R.string.RS_FEN_ERROR_202), ValueHolder.getFenLabel());	break;
		case -1000:
			errorMsg = StringResources.getString(R.string.RS_UNSUPPORTED_PRODUCT);		break;

		// Code 0 shares its text with the default branch; only the appended code tells them apart.
		case 0:
			errorMsg = StringResources.getString(R.string.RS_DISCONNECTED);		break;
			
		case 1:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_1);						break;

		case 2:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_2);						break;

		case 3:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_3);						break;

		case 4:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_4);						break;

		case 5:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_5);						break;

		case 6:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_6);						break;

		case 7:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_7);						break;

		case 8:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_8);						break;

		case 10:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_10);						break;

		case 11:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_11);						break;

		case 12:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_12);						break;

		case 13:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_13);						break;
			
		case 14:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_14);						break;

		case 15:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_15);						break;

		case 16:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_16);						break;

		case 17:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_17);						break;

		case 20:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_20);						break;

		case 21:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_21);						break;

		case 22:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_22);						break;

		case 23:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_23);						break;

		case 24:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_24);						break;

		case 25:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_25);						break;

		case 26:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_26);						break;

		case 27:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_27);						break;
			
		case 28:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_28);						break;
		
		case 29:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_29);						break;
			
		case 30:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_30);						break;
			
		case 31:
			errorMsg = StringResources.getString(
					R.string.RS_WHYDISCONNECT_REASON_31);						break;

		// Codes 32 to 38 and 1000 to 1006 are paired, each pair giving the same text; e.g. 1003
		// shows the REASON_35 text.
		case 32:
		case 1000:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_32);	break;

		case 33:
		case 1001:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_33);	break;
			
		case 34:
		case 1002:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_34);	break;
			
		case 35:
		case 1003:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_35);	break;
			
		case 36:
		case 1004:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_36);	break;
			
		case 37:
		case 1005:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_37);	break;
		
		case 38:
		case 1006:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_38);	break;
			
		// 1010, 1011 and 1100 to 1102 have no low-numbered twin and map to their own text.
		case 1010:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_1010);	break;
			
		case 1011:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_1011);	break;
			
		// The braces scope duration to this case. disConInfo is read only here; when it is null,
		// the template gets an empty duration instead of the formatted try-after time.
		case 1012:
			{
				String duration = "";
				if(disConInfo != null) {
					duration = DateTimeFormatter.formatDuration(disConInfo.getTryAfter());
				}
				errorMsg = String.format(StringResources.getString(
						R.string.RS_WHYDISCONNECT_REASON_1012), duration);
				break;
			}
			
		case 1100:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_1100);	break;
			
		case 1101:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_1101);	break;
			
		case 1102:
			errorMsg = StringResources.getString(R.string.RS_WHYDISCONNECT_REASON_1102);	break;

		default:
			errorMsg = StringResources.getString(R.string.RS_DISCONNECTED);		break;
		}

		// The code is always appended in parentheses, e.g. code 7 gives the REASON_7 text followed
		// by (7), and an unknown 9 gives the default text followed by (9).
		return errorMsg + "(" + code + ")";
	}
}
