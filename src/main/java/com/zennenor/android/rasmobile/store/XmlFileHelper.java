/*
 * Reads and writes XML files in the app's private storage with a one-step backup. writeFile first
 * copies the existing file to the same name with a leading underscore and then overwrites the
 * original. The backup therefore holds the version from before the last write. parseFile runs a
 * SAX parse of the main file and, if that throws, parses the backup with the same handler.
 */
package com.zennenor.android.rasmobile.store;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class XmlFileHelper
{
	@SuppressWarnings("unused")
	private static final String	CLASS_NAME	= XmlFileHelper.class.getSimpleName();

	/* XML 파일 파싱. */
	public static boolean parseFile(Context context, AbstractXmlHandler<?> handler, String fileName)
	{
		// Stays false when the main file is missing, so false is returned without trying the
		// backup.
		boolean success = false;
		DataInputStream input = null;

		/* 기본 파일 읽기 시도. */
		if (fileExists(context, fileName))
		{
			SAXParser parser = null;
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The handlers match elements by their local names, which only a namespace-aware
			// parser reports.
			factory.setNamespaceAware(true);

			try
			{
				parser = factory.newSAXParser();
				input = openInputStream(context, fileName);
				XMLReader reader = parser.getXMLReader();
				reader.setContentHandler(handler);
				reader.parse(new InputSource(input));
				success = true;
			}
			catch (ParserConfigurationException e)
			{
				e.printStackTrace();
			}
			catch (SAXParseException e)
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

			/* 기본 파일 읽기 실패시 백업 파일 읽기. */
			if (!success)
			{
				try
				{
					// The first stream is closed before the backup opens; the close after both
					// attempts handles the backup's stream.
					if (input != null)
					{
						input.close();
					}

					parser = factory.newSAXParser();
					XMLReader reader = parser.getXMLReader();
					reader.setContentHandler(handler);
					// The backup is the same name with a leading underscore, as in
					// "_sitelist.xml".
					input = openBackupStream(context, fileName);
					reader.parse(new InputSource(input));
					success = true;
				}
				catch (ParserConfigurationException e)
				{
					e.printStackTrace();
				}
				catch (SAXParseException e)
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

		if (input != null)
		{
			try
			{
				input.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return success;
	}

	/* 파일 존재 여부 확인. */
	private static boolean fileExists(Context context, String fileName)
	{
		File file = context.getFileStreamPath(fileName);
		return file != null && file.exists();
	}

	/* 입력 스트림 열기. */
	private static DataInputStream openInputStream(Context context, String fileName)
	{
		DataInputStream input = null;
		try
		{
			FileInputStream fis = context.openFileInput(fileName);
			input = new DataInputStream(fis);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		return input;
	}

	/* 백업 입력 스트림 열기. */
	private static DataInputStream openBackupStream(Context context, String fileName)
	{
		DataInputStream input = null;
		try
		{
			FileInputStream fis = context.openFileInput("_" + fileName);
			input = new DataInputStream(fis);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		return input;
	}

	/* XML 파일 쓰기. */
	public static boolean writeFile(Context context, String contents, String fileName)
	{
		boolean success = true;
		if (fileExists(context, fileName))
		{
			// The copy's result is not checked; the write goes ahead, and the return value
			// reflects only the write.
			copyFile(context, fileName, "_" + fileName);
		}

		try
		{
			// MODE_PRIVATE replaces any existing contents.
			FileOutputStream output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			if (output != null)
			{
				// Encoded with the platform default charset.
				byte[] bytes = contents.getBytes();
				try
				{
					output.write(bytes);
				}
				finally
				{
					output.close();
				}
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			success = false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	private static boolean copyFile(Context context, String src, String dst)
	{
		boolean success = true;
		FileInputStream input = null;
		FileOutputStream output = null;
		try
		{
			input = context.openFileInput(src);
			output = context.openFileOutput(dst, Context.MODE_PRIVATE);

			byte[] buffer = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while (true)
			{
				int len = input.read(buffer, 0, 1024);
				if (len == -1)
				{
					break;
				}
				output.write(buffer, 0, len);
			}
			// Closed here on success; the finally block closes them again, or for the first time
			// after an exception, printing any close error.
			output.close();
			input.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			success = false;
		}
		finally
		{
			try
			{
				if (output != null)
				{
					output.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				if (input != null)
				{
					input.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return success;
	}
}
