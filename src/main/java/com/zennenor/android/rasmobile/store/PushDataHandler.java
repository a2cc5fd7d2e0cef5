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

	// 마지막 확인 메세지 정보 반환
	public PushMessage getLastChecked()
	{
		return this.lastChecked;
	}

	// SAX parser에 연결될 메세지 목록을 지정하는 메소드
	public void setMessages(ArrayList<PushMessage> messages)
	{
		// PushDataStore passes its own list, so parsed messages go straight into it.
		this.messages = messages;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);

		// PUSH_DATA is not remembered, so currentElement keeps the last inner tag.
		if (!localName.equalsIgnoreCase("PUSH_DATA"))// remember elements other than the message tag
		{
			currentElement = localName;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("PUSH_DATA"))// end of current message tag
		{
			// A PUSH_DATA without parsed MESSAGE text adds nothing.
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

		// Whitespace-only text is skipped. If SAX splits the JSON into several chunks, each chunk
		// is parsed on its own and the last one wins.
		if (!value.trim().equals("") && currentElement.equals("MESSAGE"))
		{
			currentMessage = PushMessage.fromJson(value);
		}

		if (!value.trim().equals("") && currentElement.equals("PUSH_DATA_LAST_CHECKED"))
		{
			lastChecked = PushMessage.fromJson(value);
		}
	}
}
