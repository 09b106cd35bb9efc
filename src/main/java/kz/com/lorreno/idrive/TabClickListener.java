/*
 * Handles clicks on the row of menu buttons above the ViewPager. Tapping a button that is not
 * already highlighted unhighlights every button, highlights the tapped one, turns the pager to the
 * page at that button's index and records the index in MainActivity. The button list and both
 * drawables are static, so each new instance replaces them for every instance and for
 * setAllButtonsUnSelected.
 */
package kz.com.lorreno.idrive;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/*
*on menu button click listener 
*
*/

class TabClickListener  implements View.OnClickListener{
	
	ViewPager pager;
	static ArrayList<View> menuButtons;
	private static Drawable selected, unSelected;
	
	public TabClickListener(ViewPager pager, ArrayList<View> menuButtons, Drawable selected, Drawable unSelected) {
		this.pager=pager;
		TabClickListener.menuButtons=menuButtons;
		TabClickListener.selected=selected;
		TabClickListener.unSelected=unSelected;
	}
	@Override
	public void onClick(View v) {
		// v must be one of menuButtons, since its list index is used as the pager page.
		int pos = menuButtons.indexOf(v);
		// When the tapped button already has the selected background, the tap does nothing, so no
		// analytics are recorded.
		if(!menuButtons.get(pos).getBackground().equals(selected))
		{
			setAllButtonsUnSelected();
			v.setBackgroundDrawable(selected);			
			pager.setCurrentItem(pos);
			MainActivity.position = pos;
			MainActivity.catchAnalytics(pos);
		}
		
	}
	/*
	*return all menu buttons in 
	*not selected state
	*/
	public static void setAllButtonsUnSelected()
	{
		for(int i=0; i<menuButtons.size(); i++)
		{
			menuButtons.get(i).setBackgroundDrawable(unSelected);
		}
	}
}
