/*
 * Keeps the process-wide list of received push messages and mirrors it to pushData.xml. init loads
 * the file once through PushDataHandler. After that, addMessage, clear and setLastChecked each
 * rebuild the whole file as XML and hand it to scheduleSave. Saving runs on a PushDataWriter
 * thread. The store keeps only the newest snapshot in pendingData, and writerCount stops a second
 * writer from starting while one runs, so rapid changes collapse into fewer writes of the latest
 * state. Both fields are shared with the writer and changed under the store's lock.
 */
package com.zennenor.android.rasmobile.store;

import android.content.Context;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.activity.PushMessageActivity;
import com.zennenor.android.rasmobile.activity.SiteListActivity;
import com.zennenor.android.rasmobile.push.PushMessage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PushDataStore
{
	@SuppressWarnings("unused")
	private static final String	CLASS_NAME						= PushDataStore.class.getSimpleName();
	private static PushDataStore	instance						= new PushDataStore();

	/* 최대 저장 개수. */
	private static int				maxCount						= 300;
	private ArrayList<PushMessage>	messages						= null;
	/* 마지막으로 확인한 메세지 정보. */
	private PushMessage				lastChecked						= null;

	// for File IO
	private Context					context							= null;
	/**
	 * Number of writer threads started and not yet finished; scheduleSave starts one only when
	 * this is 0.
	 */
	int								writerCount						= 0;
	/**
	 * The latest XML waiting to be written, or null once a writer has taken it.
	 */
	String							pendingData						= null;

	private PushDataStore()
	{
		messages = new ArrayList<PushMessage>();
		writerCount = 0;
	}

	public static PushDataStore getInstance()
	{
		synchronized (PushDataStore.instance)
		{
			return PushDataStore.instance;
		}
	}

	// 메세지 저장. 동일 메세지 저장시 에러 처리
	public synchronized boolean addMessage(PushMessage msg)
	{
		final boolean ret;

		/* 동일 메세지 무시. */
		boolean isNew = true;
		// Duplicates are found with PushMessage.equals over the whole list; a duplicate changes
		// nothing and returns false.
		for (int i = messages.size() - 1; i >= 0; i--)
		{
			if (messages.get(i).equals(msg))
			{
				isNew = false;
				break;
			}
		}
		if (isNew)
		{
			messages.add(msg);
			/* 최대 갯수를 초과할 경우 오래된 메세지 부터 삭제. */
			while (maxCount < messages.size())
			{
				// With 300 stored, a new message makes 301, and index 0, the oldest, is removed.
				messages.remove(0);
			}
			/* push message 영속적 관리. */
			PushRegistry.getInstance().register(msg);

			PushMessageActivity.broadcastMessage(908531225, null);
			scheduleSave();
			ret = true;
		}
		else
		{
			ret = false;
		}
		return ret;
	}

	public synchronized void clear()
	{
		messages.clear();
		scheduleSave();
	}

	// 메세지 목록 반환
	public synchronized ArrayList<PushMessage> getMessages()
	{
		// Returns the internal list itself; a later loadFromFile swaps in a new list, which
		// earlier callers will not see.
		return messages;
	}

	// 현재 메세지의 목록을 XML로 변환하여 반환
	private synchronized String buildXml()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\"?>\n");
		sb.append("<PUSH_DATA_LIST>");

		for (int i = 0; i < messages.size(); i++)
		{
			sb.append("\n\t<PUSH_DATA>");
			sb.append("\n\t\t<MESSAGE>" + messages.get(i).toJson() + "</MESSAGE>");
			sb.append("\n\t</PUSH_DATA>");
		}

		/* 마지막 확인 메세지 정보 기록. */
		if (!messages.isEmpty())
		{
			// The last-checked entry falls back to the oldest message, index 0, when none was set;
			// with no messages it is left out.
			sb.append("\n\t<PUSH_DATA_LAST_CHECKED>"
					+ (lastChecked == null ? messages.get(0) : lastChecked).toJson()
					+ "</PUSH_DATA_LAST_CHECKED>");
		}

		sb.append("</PUSH_DATA_LIST>");

		return sb.toString();
	}

	public void init(Context context)
	{
		// Only the first context is kept, so the file is loaded at most once per instance.
		synchronized (PushDataStore.this)
		{
			if (this.context == null)
			{
				this.context = context;
				loadFromFile(this.context);
			}
		}
	}

	private void scheduleSave()
	{
		synchronized (PushDataStore.this)
		{
			// The XML is built under the lock, so the snapshot matches the list at this moment.
			String data = buildXml();
			Thread t = new Thread(new PushDataWriter(PushDataStore.this));

			/* 파일 저장은 다른 thread에서 따로 작업. */
			synchronized (PushDataStore.this)
			{
				this.pendingData = data;
				// A running writer loops until pendingData is null, so it picks up this newer data
				// and no second thread is needed.
				if (this.writerCount == 0)
				{
					this.writerCount++;
					t.start();
				}
			}
		}
	}

	// 파일로부터 데이터 로드
	private synchronized void loadFromFile(Context context)
	{
		PushDataHandler saxHandler = null;

		// create sax parser
		SAXParser parser = null;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// PushDataHandler matches elements by their local names, which only a namespace-aware
		// parser reports.
		factory.setNamespaceAware(true);

		File file = context.getFileStreamPath("pushData.xml");
		boolean fileExists = (file != null) && file.exists();

		if (fileExists)
		{
			try
			{
				parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				saxHandler = new PushDataHandler();
				// The in-memory list is replaced before parsing, so a failed parse leaves whatever
				// was read up to the error.
				this.messages = new ArrayList<PushMessage>();
				saxHandler.setMessages(messages);
				reader.setContentHandler(saxHandler);
				DataInputStream is = openInput();
				if (is != null)
				{
					try
					{
						reader.parse(new InputSource(is));
						// lastChecked is updated only after a complete parse.
						this.lastChecked = saxHandler.getLastChecked();
					}
					finally
					{
						is.close();
					}
				}
			}
			catch (ParserConfigurationException e)
			{
				e.printStackTrace();
			}
			catch (SAXException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private static synchronized DataInputStream openInput()
	{
		DataInputStream in = null;
		try
		{
			// Reads through the application context from MainApp, not the context passed to init.
			FileInputStream fis = MainApp.getAppContext().openFileInput("pushData.xml");
			in = new DataInputStream(fis);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		return in;
	}

	public void setLastChecked(PushMessage msg)
	{
		this.lastChecked = msg;
		scheduleSave();
	}

	public PushMessage getLastChecked()
	{
		return this.lastChecked;
	}
}
