/*
 * Lets the user build a list of single words and pick one font for all of them, then passes the
 * words, the font name and the incoming image uri on to the Interstitial screen. Words typed into
 * the edit box are added to ItemModelList by addValue. ListAdapter draws that list with the shared
 * selected typeface, so a font change from the grid dialog redraws every row in the new font. On
 * done, the words are read back from the list rows through getViewByPosition and joined with
 * spaces. Back navigation returns to StartScreen or to Editor, depending on the source extra.
 */
package com.privolia.typoeffect.photoeditor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class AddText extends AppCompatActivity {

    EditText editText;
    RelativeLayout addText, changeFont;
    ImageButton back, done;
    /**
     * Name of the current font asset without its extension, for example f7 for fonts/f7.ttf; it is
     * sent on as the font extra.
     */
    String fontName;
    /**
     * Backing list owned by the activity and shared by reference with listAdapter, so adding or
     * removing entries through either one changes what the ListView shows.
     */
    ArrayList<Model> ItemModelList;
    ListAdapter listAdapter;
    ListView listView;
    /**
     * Typeface applied to the edit box and to each list row as it is bound; it is replaced
     * whenever a font is picked.
     */
    Typeface selected;
    /**
     * Value of the source extra; "start" sends back navigation to StartScreen, and any other value
     * sends it to Editor.
     */
    String source;
    String uri;
    AdView adView;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, because the framework rejects
        // window feature requests once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_text);
        uri = getIntent().getStringExtra("uri");
        source = getIntent().getStringExtra("source");
        done = (ImageButton) findViewById(R.id.addTextDoneButton);
        listView = (ListView) findViewById(R.id.addTextListview);
        editText = (EditText)findViewById(R.id.addTextEditText);
        addText = (RelativeLayout) findViewById(R.id.addTextAddTextButton);
        changeFont = (RelativeLayout) findViewById(R.id.addTextChangeFontButton);
        ItemModelList = new ArrayList<Model>();
        listAdapter = new ListAdapter(getApplicationContext(),ItemModelList);
        listView.setAdapter(listAdapter);
        // The default font is f7 until one is picked, and fontName below must name the same asset.
        selected = Typeface.createFromAsset(getAssets(), "fonts/f7.ttf");
        editText.setTypeface(selected);
        fontName = "f7";
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addValue();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This counts adapter items, so an empty list shows a toast instead of moving on.
                if(listView.getCount() > 0){
                    StringBuilder sb = new StringBuilder();
                    for(int i = 0; i<listView.getCount(); i++){
                        // Row text is read from views rather than from ItemModelList; for a
                        // position that is not on screen, getViewByPosition builds a fresh row.
                        TextView tvName = (TextView) getViewByPosition(i, listView).findViewById(R.id.tvName);
                        sb.append(tvName.getText().toString());
                        // Each word gets a trailing space, so the words a and b become "a b ".
                        sb.append(" ");
                    }
                    Intent intent = new Intent(AddText.this, Interstitial.class);
                    intent.putExtra("words", sb.toString());
                    intent.putExtra("font", fontName);
                    intent.putExtra("uri", uri);
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard tied to the edit box before this screen finishes.
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    startActivity(intent);
                    finish();
                }else{
                    Toast.makeText(AddText.this, "Please Enter Some Text", Toast.LENGTH_LONG).show();
                }
            }
        });
        changeFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog fontsDialog = new Dialog(AddText.this, R.style.DialogTheme);
                fontsDialog.setContentView(R.layout.font_dialog);
                GridView gridView = (GridView)fontsDialog.findViewById(R.id.fontDialogGridView);
                gridView.setAdapter(new FontAdapter(AddText.this));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Grid position p maps to the asset fonts/f(p+1).ttf, so position 0 gives
                        // f1 and position 64 gives f65, the same mapping FontAdapter uses.
                        selected = Typeface.createFromAsset(getAssets(),
                                "fonts/f" + String.valueOf(position+1) +".ttf");
                        editText.setTypeface(selected);
                        fontsDialog.dismiss();
                        fontName = "f" + String.valueOf(position+1);
                        // Rows take the shared selected typeface when they are bound, so binding
                        // them again applies the new font to existing words.
                        listAdapter.notifyDataSetChanged();
                    }
                });
                fontsDialog.show();
            }
        });

        back = (ImageButton) findViewById(R.id.addTextBackButton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(source.equals("start")){
                    Intent intent = new Intent(AddText.this, StartScreen.class);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(AddText.this, Editor.class);
                    // The uri and text extras this screen received are passed back to Editor
                    // unchanged.
                    intent.putExtra("uri",getIntent().getStringExtra("uri"));
                    intent.putExtra("text",getIntent().getStringExtra("text"));
                    startActivity(intent);
                    finish();
                }
            }
        });

        adView = (AdView)findViewById(R.id.addTextAdViewBottom);
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }
    /**
     * Adapter for the font dialog grid, with 65 fixed entries; each one shows the add string drawn
     * in its own font asset, and both item and id are just the position.
     */
    public class FontAdapter extends BaseAdapter{
        private Context context;

        public FontAdapter(Context c){
            context = c;
        }

        @Override
        public int getCount() {
            return 65;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if(convertView == null){
                textView = new TextView(context);
            }else{
                textView = (TextView) convertView;
            }
            // A new Typeface is loaded from assets on every bind, including when a view is
            // recycled.
            textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/f" + String.valueOf(position+1) + ".ttf"));
            textView.setText(getResources().getString(R.string.add));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(25f);
            return textView;
        }
    }
    /**
     * Adapter over the shared word list; the count and the items come straight from itemModelList,
     * and the ids are positions.
     */
    public class ListAdapter extends BaseAdapter {

        Context context;
        ArrayList<Model> itemModelList;

        public ListAdapter(Context context, ArrayList<Model> itemModelList) {
            this.context = context;
            this.itemModelList = itemModelList;
        }

        @Override
        public int getCount() {
            return itemModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Row views are always inflated fresh rather than recycled
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mInflater.inflate(R.layout.list_row, null);

            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            ImageView imgRemove = (ImageView) view.findViewById(R.id.imgRemove);

            Model m = itemModelList.get(position);
            tvName.setText(m.name);
            // Rows use the activity's current selected typeface rather than a font stored per
            // word, so all rows share one font.
            tvName.setTypeface(selected);

            imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound;
                    // notifyDataSetChanged rebinds all rows, so later rows pick up their shifted
                    // positions.
                    itemModelList.remove(position);
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * Adds the edit box text as a new word only if it is non-empty and has no space character. For
     * example, "hello" is added and the box is cleared, while "hi there" or an empty box only
     * shows a toast.
     */
    public void addValue() {

        String name = editText.getText().toString();

        if (!name.isEmpty() && !name.contains(" ")) {
            Model md = new Model(name);
            ItemModelList.add(md);
            listAdapter.notifyDataSetChanged();
            editText.setText("");
        } else {
            Toast.makeText(getApplicationContext(), "Please Enter Text Without Spaces", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Uses the same routing as the back button: StartScreen when source is "start", otherwise
     * Editor with the original uri and text extras. The superclass handling runs first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(source.equals("start")){
            Intent intent = new Intent(AddText.this, StartScreen.class);
            startActivity(intent);
            finish();
        }else{
            Intent intent = new Intent(AddText.this, Editor.class);
            intent.putExtra("uri",getIntent().getStringExtra("uri"));
            intent.putExtra("text",getIntent().getStringExtra("text"));
            startActivity(intent);
            finish();
        }
    }
    /**
     * Returns the row view for an adapter position. Visible rows come from the ListView's
     * children, offset by the first visible position, and other rows are built by asking the
     * adapter for a new view. For example, with position 3 first visible and 4 children, positions
     * 3 to 6 are covered; position 5 is child 2, and position 8 is built anew.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }
}
