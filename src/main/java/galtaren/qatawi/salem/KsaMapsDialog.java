/*
 * Shows a dialog listing map names from a string-array resource in a one-column RecyclerView, with
 * a second array holding URLs. The constructor builds the dialog and displays it, so creating one
 * is enough to show it. Each row's tap and long-press listeners receive the adapter and the row
 * position. copyToClipboard and openInBrowser are the helpers for copying a link or opening it.
 */
package galtaren.qatawi.salem;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class KsaMapsDialog extends Dialog {

	private Context context;
	/**
	 * Read from a separate resource array, and nothing here checks its length against mapNames.
	 */
	String[] mapUrls;
	private String[] mapNames;

	public KsaMapsDialog(Context context) {
		super(context);
		this.context = context;

		setContentView(R.layout.dialog_ksa_maps);
		mapNames = context.getResources().getStringArray(R.array.ksa_maps);
		mapUrls = context.getResources().getStringArray(R.array.ksa_maps_urls);

		RecyclerView mapsView = (RecyclerView) findViewById(R.id.ksaMaps_recyclerView);
		mapsView.setLayoutManager(new GridLayoutManager(context, 1));
		KsaMapsAdapter mapsAdapter = new KsaMapsAdapter();
		mapsView.setAdapter(mapsAdapter);

		show();
	}

	class KsaMapsAdapter extends RecyclerView.Adapter<KsaMapsViewHolder> {

		final KsaMapsDialog dialog = KsaMapsDialog.this;

		@Override
		public int getItemCount() {
			// The row count comes from mapNames alone.
			return mapNames.length;
		}

		@Override
		public void onBindViewHolder(KsaMapsViewHolder holder, final int position) {
			holder.titleView.setText(mapNames[position]);
			// Listeners are rebound on every bind, so a recycled row always carries its current
			// position.
			holder.titleView.setOnClickListener(new MapTitleClickListener(this, position));

			holder.titleView.setOnLongClickListener(new MapTitleLongClickListener(this, position));
		}

		@Override
		public KsaMapsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			return new KsaMapsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simple_card_layout, null));
		}

	}

	class KsaMapsViewHolder extends RecyclerView.ViewHolder {

		public KsaMapsViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.card_title);
		}

		private TextView titleView;
	}

	final void copyToClipboard(String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Copied Text", text);
		// The toast appears only when the clipboard service was found.
		if (clipboard != null) {
			clipboard.setPrimaryClip(clip);
			Toast.makeText(context, R.string.link_copied, Toast.LENGTH_LONG).show();
		}
	}

	final void openInBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// startActivity throws ActivityNotFoundException if no app can view the URI.
		context.startActivity(intent);
	}
}
