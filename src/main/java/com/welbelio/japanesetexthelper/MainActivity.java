/*
 * Main screen: a text field plus a row of buttons built in code. The buttons fill the field with a
 * random Yahoo Chiebukuro question, paste the clipboard, open Japanese news sites in a browser, or
 * send the text to AnalResultActivity. The random-text button shows a loading dialog, and
 * getRandomFromYahoo then fetches XML on a background thread. Its onPostExecute passes the XML to
 * getRand, dismisses the dialog and writes the extracted text into the field. The theme counter
 * and the four app IDs are shared state that pick the search word and the app ID for each request.
 */
package com.welbelio.japanesetexthelper;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MainActivity extends FragmentActivity {
	private static final String AD_UNIT_ID_UPPER = "YOUR_AD_UNIT_ID_UPPER";
	private static final String AD_UNIT_ID_DOWN = "YOUR_AD_UNIT_ID_DOWN";	

	private AdView adView;
	private AdView adView2;
	
	LinearLayout adLayout;
	LinearLayout adLayout2;
	
	String appid0="YOUR_YAHOO_APP_ID_0";
	String appid1="YOUR_YAHOO_APP_ID_1";
	String appid2="YOUR_YAHOO_APP_ID_2";
	String appid3="YOUR_YAHOO_APP_ID_3";
	
	private EditText edt;
	int turn=0;
	/**
	 * Index of the next search topic. getRandomFromYahoo reads it and advances it by one per
	 * request, wrapping from 20 back to 0, so successive presses walk through the 21 topics in
	 * order.
	 */
	int theme = 0;
	private FragmentManager fm;
	/**
	 * One instance is reused for every random-text request: the button handler shows it and only
	 * the task's onPostExecute dismisses it.
	 */
	private InfoDialog loadingDlg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Must come before setContentView, because Android rejects window features requested after
	    // the content is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		fm = getSupportFragmentManager();
		loadingDlg = new InfoDialog();
		// Called after setContentView because showAd looks up the adSpace layout.
		showAd();
				
		edt = findViewById(R.id.edit);

		LinearLayout menus = findViewById(R.id.menus);

		Button btn = new Button(this);
		btn.setText("아무거나 한 문장!");
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog is non-cancelable and has no buttons, so the user cannot act while
				// the fetch runs; onPostExecute closes it.
				loadingDlg.setMsg("loading...");
				loadingDlg.setCancelable(false);
				loadingDlg.setNoBtn(true);
				loadingDlg.show(fm, null);
				getRandomFromYahoo();
			}
			
		});
		menus.addView(btn);
		
		
		Button btn1 = new Button(this);
		btn1.setText("클립보드 붙여놓기");
		btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// Only the first clip item is used; an empty clipboard shows a hint toast instead.
				if(clip.getPrimaryClip()!=null && clip.getPrimaryClip().getItemCount()>0){
					edt.setText(clip.getPrimaryClip().getItemAt(0).getText());
				}else{
					Toast.makeText(getApplicationContext(), "No Data at Clipboard. Visit Some site and copy!", Toast.LENGTH_LONG).show();
				}		
			}
		});
		menus.addView(btn1);
		
		

		Button btn2 = new Button(this);
		btn2.setText("야후 재팬 News");
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://news.yahoo.co.jp/"));
				startActivity(i);
			}
			
		});
		menus.addView(btn2);
		
		
		Button btn3 = new Button(this);
		btn3.setText("야후 재팬 지식인");
		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://chiebukuro.yahoo.co.jp/"));
				startActivity(i);
			}
			
		});
		menus.addView(btn3);
		
		Button btn4 = new Button(this);
		btn4.setText("毎日新聞");
		btn4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.mainichi.jp/"));
				startActivity(i);
			}
			
		});
		menus.addView(btn4);
		
		Button btn5 = new Button(this);
		btn5.setText("読売新聞");
		btn5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.yomiuri.co.jp/"));
				startActivity(i);
			}
			
		});
		menus.addView(btn5);
		
		Button btn6 = new Button(this);
		btn6.setText("朝日新聞");
		btn6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.asahi.com/"));
				startActivity(i);
			}
			
		});
		menus.addView(btn6);
		
		Button btn7 = new Button(this);
		btn7.setText("日本経済新聞");
		btn7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.nikkei.com/"));
				startActivity(i);
			}
			
		});
		menus.addView(btn7);

		
		Button btn8 = findViewById(R.id.button1);
		btn8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String jap = edt.getText().toString();
				// Whitespace-only input counts as empty.
				if(jap.trim().isEmpty()){
					Toast toast = Toast.makeText(getApplicationContext(), "Empty!", Toast.LENGTH_SHORT);
					toast.show();
				}
				else{
					// The text is passed under the extra key "jap", and the field is cleared
					// before the result screen opens.
					Intent i = new Intent(MainActivity.this, AnalResultActivity.class);
					i.putExtra("jap", jap);
					edt.setText("");
					startActivity(i);
				}		
			}
			
		});
	}

	/**
	 * Runs the HTTP request on a background thread and handles the response on the UI thread.
	 */
	private void getRandomFromYahoo(){
		new AsyncTask<Void, Void, String>(){

			@Override
			protected String doInBackground(Void... arg0) {
				String result="";
				String appid=appid0;
				// getRandomInt excludes its upper bound, so r is 0 to 3 and each of the four IDs
				// is equally likely; appid0 stays as the fallback.
				int r = MyUtil.getRandomInt(0, 4);
				if(r==0){  
					appid=appid0;
				}
				else if(r==1){
					appid=appid1;
				}
				else if(r==2){
					appid=appid2;
				}
				else if(r==3){
					appid=appid3;
				}
				// The default word is used only if theme falls outside 0–20; within this method
				// the increment and wrap below keep it in that range.
				String query="恋愛";
				if( theme==0){
					query="作家"; // 소설
				}
				else if( theme==1){
					query="動物";
				}
				else if( theme==2){
					query="ドラマ";
				}else if( theme==3){
					query="映画";	
				}else if( theme==4){
					query="健康";	
				}else if( theme==5){
					query="株式";	
				}else if( theme==6){
					query="観光";	
				}
				else if( theme==7){
					query="金持ち";	
				}
				else if( theme==8){
					query="夢";	
				}
				else if( theme==9){
					query="アニメ";	
				}
				else if( theme==10){
				query="ビジネス";	
				}
				else if( theme==11){
				query="片恋";	
				}
				else if( theme==12){
				query="無料";	
				}
				else if( theme==13){
					query="音楽";	
				}
				else if( theme==14){
					query="歌手";	
				}
				else if( theme==15){
					query="やきとり";	
				}
				else if( theme==16){
					query="旅行";	
				}
				else if( theme==17){
					query="美術";	
				}
				else if( theme==18){
					query="漫画";	
				}
				else if( theme==19){
					query="本";	
				}
				else if( theme==20){
					query="人生";	
				}
				// Advance after picking, so the next call uses the following topic; for example,
				// theme 20 selects the last word, becomes 21, then resets to 0.
				theme++;
				if( theme >20)
				{
					theme=0;
				}
				
				// start is 1 to 4, and results=1 asks for a single hit, so this picks one of the
				// first four matching solved questions.
				int start=MyUtil.getRandomInt(1, 5);
				URL url;
				try {
					query= URLEncoder.encode(query, "UTF-8");
					// The host comes from the "api" preference, falling back to the public
					// Chiebukuro endpoint; the query was URL-encoded as UTF-8 just above.
					url = new URL(MyUtil.getPreferenceString(MainActivity.this, "api", "http://chiebukuro.yahooapis.jp")+"/Chiebukuro/V1/questionSearch?start="+start+"&results=1&condition=solved&appid="+appid+"&query="+query);
				URLConnection urlConnection = url.openConnection();
				urlConnection.setRequestProperty("User-Agent", 
						"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");
				try (BufferedReader br = 
						new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
				// Lines are joined without separators, so line breaks in the response are dropped
				// before parsing.
				for (String line = br.readLine(); line != null; line = br.readLine()) {
					result=result+line;		    
				}
				}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			// On any exception the result holds whatever was read so far, often empty. getRand
			// then returns an empty string because the parse fails.
			return result;
			}
			
			@Override
			protected void onPostExecute(String result) {
				// onPostExecute runs on the UI thread, so the dialog and the field can be touched
				// here.
				String randomString=getRand(result);
				loadingDlg.dismiss();
				edt.setText(randomString);
				
			}
			
		}.execute();
	}
	/**
	 * Extracts the Content and BestAnswer children of the first Question element in document
	 * order, adding a blank line after the content. For example, Content "A" then BestAnswer "B"
	 * gives "A\n\nB". Returns an empty string for empty or malformed XML, or when no Question
	 * exists.
	 */
	public String getRand(String xml){ 
		String result="";
		try{  
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance() ;
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder() ; 
			InputSource  is = new InputSource() ; 
			is.setCharacterStream(new StringReader(xml)) ; 
			Document doc = db.parse(is);
			Node question = doc.getElementsByTagName("Question").item(0);
			// no question in the response
			if(question==null){
				return result;
			}
			NodeList children=question.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				String nodeName=children.item(i).getNodeName();
				if(nodeName.equals("Content")){
					String content =children.item(i).getTextContent(); 
					 result=result+content+"\n\n";
				}
				else if (nodeName.equals("BestAnswer")){
					String bestAnswer =children.item(i).getTextContent(); 
					result=result+bestAnswer;
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Places a smart banner in the adSpace layout and requests one ad, so the content view must
	 * already be set.
	 */
	private void showAd() {
			adView = new AdView(this);		
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(AD_UNIT_ID_DOWN);
			adLayout = findViewById(R.id.adSpace);
			adLayout.addView(adView);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
	}
}
