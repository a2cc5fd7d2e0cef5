/*
 * Reads the push-message file written by PushDataStore back into objects. Text inside MESSAGE and
 * PUSH_DATA_LAST_CHECKED elements is gathered in messageText and parsed from JSON when the element
 * closes. Each parsed MESSAGE is added when its PUSH_DATA parent closes. Messages go straight into
 * the list given by setMessages, so the caller sees them without copying.
 */
package com.zennenor.android.rasmobile.store;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.zennenor.android.rasmobile.push.PushMessage;

public class PushDataHandler extends DefaultHandler
{
	@SuppressWarnings("unused")
	private static final String	CLASS_NAME			= PushDataHandler.class.getSimpleName();

	private ArrayList<PushMessage>	messages			= new ArrayList<PushMessage>();
	private String				currentElement		= null;
	private PushMessage			currentMessage		= null;
	private PushMessage			lastChecked			= null;
	private StringBuilder		messageText			= new StringBuilder();

	// 마지막 확인 메세지 정보 반환
	public PushMessage getLastChecked()
	{
		return this.lastChecked;
	}

	// SAX parser에 연결될 메세지 목록을 지정하는 메소드
	public void setMessages(ArrayList<PushMessage> messages)
	{
		this.messages = messages;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);

		if (!localName.equalsIgnoreCase("PUSH_DATA"))// remember elements other than the message tag
		{
			currentElement = localName;
		}

		if (localName.equals("MESSAGE") || localName.equals("PUSH_DATA_LAST_CHECKED"))
		{
			// Reset at the start of each text element so one element's text does not join the
			// next.
			messageText.setLength(0);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);

		// Whitespace-only text is skipped, so an empty MESSAGE leaves currentMessage unset and
		// nothing is added.
		if (localName.equals("MESSAGE") && !messageText.toString().trim().equals(""))
		{
			currentMessage = PushMessage.fromJson(messageText.toString());
		}

		if (localName.equals("PUSH_DATA_LAST_CHECKED") && !messageText.toString().trim().equals(""))
		{
			lastChecked = PushMessage.fromJson(messageText.toString());
		}

		if (localName.equalsIgnoreCase("PUSH_DATA"))// end of current message tag
		{
			// A PUSH_DATA with no usable MESSAGE adds nothing; clearing currentMessage keeps one
			// message from being added twice.
			if (currentMessage != null)
			{
				messages.add(currentMessage);
			}
			currentMessage = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		String value = new String(ch, start, length);

		// MESSAGE and PUSH_DATA_LAST_CHECKED text is collected across chunks and parsed when the
		// element ends.
		if ("MESSAGE".equals(currentElement) || "PUSH_DATA_LAST_CHECKED".equals(currentElement))
		{
			messageText.append(value);
		}
	}
}
