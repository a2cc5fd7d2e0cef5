/*
 * Writes a simple XML item format through its static helpers, which put elements as text into a
 * StringBuffer, and reads it back through its SAX callbacks. While parsing, each element whose
 * local name matches getRootTag starts a new item from createItem. Text inside its child elements
 * is passed to applyAttribute as it arrives, applyValue runs when each child closes, and the
 * finished item goes to the listener when the root element closes. Items reach a caller only if
 * setListener was called first, and the parser must report local names.
 */
package com.zennenor.android.rasmobile.store;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@SuppressWarnings({ "unused", "rawtypes" })
public abstract class AbstractXmlHandler<E> extends DefaultHandler
{
	static private String formatElement(String elementName, String value)
	{
		// Each element sits on its own line: tag "ID" with value "7" gives "<ID>7</ID>\n". The
		// value is inserted as given; escapeXml is a separate step.
		return String.format("<%s>%s</%s>\n", elementName, value, elementName);
	}

	static public void appendOpenTag(StringBuffer buffer, String tag)
	{
		buffer.append(String.format("<%s>\n", tag));
	}

	static public void appendIntElement(StringBuffer buffer, String tag, int value)
	{
		buffer.append(formatElement(tag, Integer.toString(value)));
	}

	static public void appendLongElement(StringBuffer buffer, String tag, long value)
	{
		buffer.append(formatElement(tag, Long.toString(value)));
	}

	static public void appendElement(StringBuffer buffer, String tag, String value)
	{
		buffer.append(formatElement(tag, value));
	}

	static public void appendBooleanElement(StringBuffer buffer, String tag, boolean value)
	{
		// Booleans are written as 1 or 0, not as true or false.
		buffer.append(formatElement(tag, value ? Integer.toString(1) : Integer.toString(0)));
	}

	static public String escapeXml(String tagValue)
	{
		// "&" must be replaced first, or the entities added below would be escaped again. "a<b"
		// gives "a&lt;b", not "a&amp;lt;b".
		tagValue = tagValue.replaceAll("&", "&amp;");
		tagValue = tagValue.replaceAll("<", "&lt;");
		tagValue = tagValue.replaceAll(">", "&gt;");
		tagValue = tagValue.replaceAll("'", "&apos;");
		tagValue = tagValue.replaceAll("\"", "&quot;");
		return tagValue;
	}

	static public void appendCloseTag(StringBuffer buffer, String tag)
	{
		buffer.append(String.format("</%s>\n", tag));
	}

	// Parse state shared by the three SAX callbacks: current is the item built between the root's
	// open and close tags, elementName is the child element being read, and text collects that
	// child's characters.
	private ItemCallback<E>		listener		= null;
	private E					current			= null;
	private String				elementName		= null;
	private StringBuilder		text			= new StringBuilder();

	protected abstract E createItem();

	protected abstract void applyAttribute(E item, String name, String value);

	protected abstract void applyValue(E item, String name);

	protected abstract String getRootTag();

	protected abstract void onStartElement(String elementName);

	public final void setListener(ItemCallback<E> listener)
	{
		this.listener = listener;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		// Clearing here keeps text collected for one element from carrying into the next one.
		text.setLength(0);

		// The root match ignores case, and a matching tag replaces any item still in current.
		if (localName.equalsIgnoreCase(getRootTag()))
		{
			current = createItem();
		}
		else
		{
			elementName = localName;
			onStartElement(elementName);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);
		text.setLength(0);

		if (localName.equalsIgnoreCase(getRootTag()))
		{
			if (listener != null)
			{
				// The item is handed on and then dropped; the handler keeps no list of its own.
				listener.accept(current);
			}
			current = null;
		}
		else
		{
			elementName = localName;
			// Runs after the element's characters calls, so applyAttribute has already seen its
			// full text; elementName is cleared afterward.
			applyValue(current, elementName);
			elementName = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		super.characters(ch, start, length);

		// SAX may split one text node into several calls, so each call hands on the text so far. It
		// also reports whitespace between tags, where elementName can be null after a close tag.
		String value = text.append(ch, start, length).toString();
		applyAttribute(current, elementName, value);
	}
}
