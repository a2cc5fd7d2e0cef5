/*
 * Counts logo taps on the About screen. On exactly the tenth tap it refreshes the info text and
 * imports devices from the site list file into SiteListManager, saving after each one.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.SiteListManager;

import java.io.BufferedReader;
import java.io.FileReader;

final class LogoClickListener implements View.OnClickListener 
{
	private AboutLayout owner = null;
	private Context context = null;
	
	LogoClickListener(AboutLayout owner, Context context)
	{
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public final void onClick(View view) 
	{
		AboutLayout.clickCount++;
		if (AboutLayout.clickCount == 10)
		{
			owner.infoText.setText( AppEvents.getInfoText() );
						
			BufferedReader br = null;
			try
			{
				br = new BufferedReader(new FileReader(AboutLayout.SITE_LIST_PATH));   
			    
			    String line = br.readLine();   
	
			    while(line != null)
			    {   
			    	// Each line needs at least seven fields separated by a comma and a space. A
			    	// fifth field equal to "1" becomes true, and the sixth and seventh must parse
			    	// as integers, so "a, b, c, d, 1, 5, 6" gives true, 5 and 6. A short or
			    	// non-numeric line throws, which ends the import at that line; sites added
			    	// before it stay saved.
			    	String[] data = line.split(", ");

			    	DeviceInfo info = new DeviceInfo(data[0], data[1], data[2], data[3], "", data[4].equals("1"), Integer.parseInt(data[5]), Integer.parseInt(data[6]));
		            SiteListManager.getInstance().addSite(info);
		            SiteListManager.getInstance().save(context);
		            
				    line = br.readLine();   
			    }
			    br.close();   
			    
			    Toast.makeText(context, "Press Home key, then restart the App.", Toast.LENGTH_SHORT).show();
			}
			catch(Exception e2)
			{
				Log.w(AboutLayout.TAG, e2.toString());
			}
			finally
			{
				if (br != null)
				{
					// Closing a reader that is already closed has no effect, so this second close
					// after a successful read does nothing.
					try { br.close(); } catch (Exception e3) { }
				}
			}
		}
	}
}
