package om.ms.orv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Bridges RecyclerView to B4A events: each row is a BALayout panel that the event sub named by
 * eventName fills on create and refills on bind.
 */
class OmidAdapter extends RecyclerView.Adapter<OmidAdapter.MyViewHolder> {
	
	public int count;        //número total de elementos para mostrar
	public String eventName;
	public BA ba;
	
	public OmidAdapter() {}
	
	@Override
	public OmidAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PanelWrapper wrap = new PanelWrapper();
		wrap.setObject(new BALayout(parent.getContext()));
		// The create event runs synchronously, so the event sub must add the row's child views
		// before the holder is returned.
		ba.raiseEventFromUI(null,  eventName + "_create",wrap);
		return new MyViewHolder(wrap.getObject());
	}
	
	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
	    PanelWrapper wrap = new PanelWrapper();
	    // Holds because every itemView comes from onCreateViewHolder, which always creates a
	    // BALayout.
	    wrap.setObject((BALayout) holder.itemView);
		ba.raiseEventFromUI(null, eventName + "_bind", wrap, position);
	}
	
	@Override
	public int getItemCount() {
		// Zero shows an empty list; the row count comes only from count, not from any data list.
		return count;
	}
	class MyViewHolder extends RecyclerView.ViewHolder {

		public MyViewHolder(View itemView) {
			super(itemView);
		}
	}	
	private Context context;
	
	
	
	
	
	
	
}
