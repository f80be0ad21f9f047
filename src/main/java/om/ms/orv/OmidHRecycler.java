package om.ms.orv;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

@BA.Author("Sample Developer")
@anywheresoftware.b4a.BA.ShortName("Orv_horizontal")
public class OmidHRecycler extends ViewWrap<RecyclerView> {
	private OmidAdapter adapt;
	String mevent;
	/**
	 * Builds the RecyclerView; it must run before Show, which uses supero and adapt.
	 */
	public void SetLayout(int Hspace,int Vspace,int ItemWidth,int Height,int Lines,final boolean RTL,anywheresoftware.b4a.BA bas){	
	    supero = 	new RecyclerView(bas.context);
		adapt =new OmidAdapter();
		mevent = "";
		adapt.bas = bas;
		// Row height is split evenly across Lines with a Vspace gap top and bottom; e.g. Height
		// 300, Vspace 10, Lines 2 gives (300-30)/2 = 135.
		final int Height1 = Lines>1 ? (Height-(Lines+1)*Vspace)/Lines :Height -(Vspace*2);
		if(Lines>1){
			final GridLayoutManager layman = new GridLayoutManager(bas.context, Lines, GridLayoutManager.HORIZONTAL, false){
				@Override
				protected boolean isLayoutRTL() {
					return RTL;
				}
				@Override 
              public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
				params.height = Height1;
  			    params.width = ItemWidth;
                // The left and top margins give the gaps; the right and bottom gaps come from the
                // padding below.
                params.setMargins(Hspace, Vspace, 0, 0);
                return params;
					}

				};
			supero.setLayoutManager(layman);
		}else{
			//not GridLayout fillet whole Lines 
			final LinearLayoutManager layman = new LinearLayoutManager(bas.context,LinearLayoutManager.HORIZONTAL, false){
				@Override
				protected boolean isLayoutRTL() {
					return RTL;
				}
				@Override 
              public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
				params.height = Height1;
  			    params.width = ItemWidth;
                params.setMargins(Hspace, Vspace, 0, 0);
                return params;
					}

				};
			supero.setLayoutManager(layman);
		}
		supero.setPadding(0,0,Hspace,Vspace);
		// Without this, the padding would clip the last item's trailing gap while scrolling.
		supero.setClipToPadding(false);
		
	}
	public void Show(String mevent,int count,boolean Scrool_First){
    adapt.count =count;
	adapt.EV = mevent.toLowerCase();
	// Reference comparison: only the same string object counts as a repeat, so an equal but
	// separate string rebinds the adapter.
	if(this.mevent==mevent){
		adapt.notifyDataSetChanged();
		if(Scrool_First) ScrollToPosition(0);
		return;
		}
	this.mevent = mevent;	
    // Setting the adapter again resets the scroll to the start, which is why Scrool_First is only
    // checked above.
    supero.setAdapter(adapt);	
	}
	public void ScrollToPosition(int pos){
		supero.scrollToPosition(pos);
	}
	/**
	 * Position and size setters are disabled; the layout is fixed in SetLayout.
	 */
	@Override	
	public void setHeight(int h){};
	@Override
	public void setTop(int TopMargin){};
	@Override
	public void setLeft(int LeftMargin){};
	@Override
	public void setWidth(int w){};
}
