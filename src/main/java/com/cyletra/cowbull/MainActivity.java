package com.cyletra.cowbull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Single-screen word game. The player picks a length, a random word of that length is drawn from
 * the dictionary.txt asset, and each guess is scored in Cows (same position) and Bulls
 * (elsewhere).
 */
public class MainActivity extends AppCompatActivity {

    private TextView sampleTxt;
    private RadioGroup radioGroup;
    private ScrollView scrollView;
    private Button showButton, helpButton;
    private EditText inputEditText;
    private LinearLayout enteredWordLayout;
    private int numberOfTry = 0;
    private ArrayList<String> dictionary;
    private int wordLength;
    Animation blinkAnimation;
    /**
     * Starts empty so a guess made before any length is chosen still has a length to compare
     * against; getRandomWord replaces it.
     */
    String mobileSelectedWord="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        sampleTxt= findViewById(R.id.sampleTxt);
        radioGroup= findViewById(R.id.radioGroup);
        scrollView= findViewById(R.id.scrollView);
        showButton= findViewById(R.id.showButton);
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWordDialog();

            }
        });

        helpButton= findViewById(R.id.helpButton);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHelpDialog();
            }
        });
        enteredWordLayout= findViewById(R.id.enteredWordLayout);//to display user entered word, number of Bull and Cow

        inputEditText= findViewById(R.id.inputEditText);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               boolean handled=false;
                // Only the search action submits a guess; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    checkForCowBull();
                   handled=true;
                }
                return handled;
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId){

                // The steps below reset all per-round state, so switching length mid-game starts a
                // fresh round.
                numberOfTry=0;   //number of tries has to set 0.
                if(blinkAnimation!=null)
                blinkAnimation.setRepeatCount(0);
                inputEditText.setText("");
                RadioButton checkedRadioButton = rGroup.findViewById(checkedId); //Get selected radio button from radioGroup
                wordLength=Integer.parseInt(checkedRadioButton.getText().toString());
                System.out.println("Word length is - "+wordLength);  //will be used to find the word from dictionary with same length.
                // The filter stops typing past wordLength, but shorter guesses still get through
                // and are rejected in checkForCowBull.
                inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordLength)});
                inputEditText.setVisibility(View.VISIBLE);
                showButton.setVisibility(View.VISIBLE);
                getWord();
                enteredWordLayout.removeAllViews();//clearing the view for the new word.
            }
        });

    }

    //Read data from dictionary.txt text file and store in a array list.
    // Word from the array list will be randomly selected
    private void createDictionary() {

        dictionary=new ArrayList<String>();
        BufferedReader dict = null;
        AssetManager am = this.getAssets();
        try {
            // Only lines whose length equals wordLength are kept, so wordLength must be set before
            // this runs. The length test is on the raw line and lowercasing happens afterwards.
            dict = new BufferedReader(new InputStreamReader(am.open("dictionary.txt")));
            String word="";
            while ((word = dict.readLine()) != null) {
                if(word.length()==wordLength){
                    dictionary.add(word.toLowerCase());
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            dict.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Pick a random word from the dictionary.
    //Math.random() will generate a number fewer than 1.
    private String getRandomWord(){

        // Math.random() is in [0,1), so the index runs 0..size-1; for example size 40 and 0.999
        // gives 39. If the asset has no word of this length the list is empty and get(0) throws.
        mobileSelectedWord=dictionary.get((int)(Math.random()*(dictionary.size())));
        return mobileSelectedWord;
    }


    //Gives a warning message if the user ignores to choose the number of letters to play.
    private boolean isLetterSelected(){
        boolean selected=false;
        int selectedId = radioGroup.getCheckedRadioButtonId();  //Get selected radio button from radioGroup
        // With nothing checked the id is -1 and no button is found, which leads to the warning
        // branch.
        RadioButton radioButton = findViewById(selectedId);

        if(radioButton!=null && !radioButton.getText().equals("")){
            wordLength=Integer.parseInt(radioButton.getText().toString());
            selected=true;
        }
        else{
            Toast.makeText(this,"Choose number of letters",Toast.LENGTH_SHORT).show();
        }

        return selected;
    }



    //Check if user entered word is correct. If not display number of CowBulls.
    private void checkForCowBull() {
       String userEnteredWord=inputEditText.getText().toString().toLowerCase();
        // Before any word is drawn the target is "", so only an empty guess passes this check.
        if(mobileSelectedWord.length()!=userEnteredWord.length()){
            Toast.makeText(this,"Invalid Input. Enter a "+mobileSelectedWord.length()+" letter word",Toast.LENGTH_SHORT).show();
        }
        else {

        /*
        *Check number of Cows (letters in right position)
        * */
            int cowCount=0;
            for(int i=0;i<mobileSelectedWord.length();i++){
                if(mobileSelectedWord.charAt(i)==inputEditText.getText().toString().toLowerCase().charAt(i))
                    cowCount++;
            }
                  /*
        * Check if the user entered word is a match
        * */
            if((cowCount!=0) && (cowCount==mobileSelectedWord.length())){
                createTextView("Well done! You won",true);
                // Hiding the input ends the round, and no further guess can be submitted until a
                // length is picked again.
                inputEditText.setVisibility(View.GONE);
                sampleTxt.setVisibility(View.VISIBLE);
                sampleTxt.setText("The word is "+mobileSelectedWord.toUpperCase());
                // 100 ms fades, reversed and repeated 50 times, give about 51 passes, roughly five
                // seconds of blinking.
                blinkAnimation = new AlphaAnimation(0.25f, 1.0f);
                blinkAnimation.setDuration(100);
                blinkAnimation.setStartOffset(50);
                blinkAnimation.setRepeatMode(Animation.REVERSE);
                blinkAnimation.setRepeatCount(50);
                sampleTxt.startAnimation(blinkAnimation);

            }
            else{
                /*
                * Check number of Bulls (letter appears elsewhere )
                * */
                int bullCount=0;
                // A guessed letter counts as a Bull when it occurs anywhere in the target but not
                // at this position, once per guessed occurrence. For target "star", the guess
                // "fair" gives 1 Cow for r and 1 Bull for a, and the guess "aaaa" gives 1 Cow and
                // 3 Bulls.
                for(int i=0;i<mobileSelectedWord.length();i++){
                    char guessedLetter=inputEditText.getText().toString().toLowerCase().charAt(i);
                    if(mobileSelectedWord.contains(guessedLetter+"")) {
                        if (mobileSelectedWord.charAt(i) != inputEditText.getText().toString().toLowerCase().charAt(i))//to avoid Cow
                            bullCount++;
                    }
                }

                /*If no letter of the word matches, tell the user to try again.
                * Otherwise show the number of Cows and Bulls.*/
                if((bullCount==0 && cowCount==0) || (bullCount==mobileSelectedWord.length() && cowCount==mobileSelectedWord.length())){
                    if(bullCount==0 && cowCount==0) {
                        createTextView("No Match, Try one more", false);
                    }

                }
                else
                    createTextView(cowCount,bullCount);
            }


        }

    }

    //Display number of Cows and Bulls or high light the correct finding if user entered word matches.
    //Try counter will be incremented and shown
    private void createTextView(String msg,boolean isFound){
        // Every scored guess counts, including "No Match"; input rejected for its length does not.
        numberOfTry++; //Try counter
        TextView tv=new TextView(this);
        // The guess is read from the field here, so the field must be cleared only after the row
        // is built.
        tv.setText(inputEditText.getText().toString() +"    "+msg);
        tv.setTextSize(16);

        if(isFound){
            tv.setText(inputEditText.getText().toString() +"    "+msg+" (Total Try: "+numberOfTry+")");
            tv.setTextColor(getResources().getColor(R.color.colorAccent));
            tv.setTextSize(20);
            //Remove the keyboard on win scenario. Make the show button invisible as text is displayed.

            hideKeyBoard(this,inputEditText);
            showButton.setVisibility(View.GONE);
        }

        enteredWordLayout.addView(tv);
        scrollToLatestRow();
        inputEditText.setText("");
    }

    /**
     * Same try counting and row handling as the message version, with the text built from the two
     * counts.
     */
    private void createTextView(int cow, int bulls){
        numberOfTry++; //Try counter
        TextView tv=new TextView(this);
        tv.setTextSize(16);
        tv.setText(inputEditText.getText().toString()+"    "+cow+" Cow  "+bulls+" Bull");
        enteredWordLayout.addView(tv);
        scrollToLatestRow();
        inputEditText.setText("");

    }

    // Scroll once the new row has been laid out, so that it is the one brought into view.
    private void scrollToLatestRow(){
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    //Get the selected word from dictionary.txt text file
    private void getWord(){

        // With no length selected no word is drawn, and the previous target stays in place.
        if(isLetterSelected()){
            createDictionary();
            getRandomWord();
        }

        enteredWordLayout.removeAllViews();
        sampleTxt.setText("Find the "+wordLength+" letter word ");

    }

    //Method to hide the keyboard
    public void hideKeyBoard(Context context,EditText editText)
    {
        InputMethodManager inputManager = (InputMethodManager)context.getSystemService(INPUT_METHOD_SERVICE) ;
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showWord(){
        // Revealing the word hides the input and clears the guess history, ending the round
        // without a win row.
        inputEditText.setVisibility(View.GONE);
        enteredWordLayout.removeAllViews();
        sampleTxt.setText("The word is "+mobileSelectedWord.toUpperCase());
    }

    /*Warning message to show the word
   **/
    private void showWordDialog() {
        hideKeyBoard(this,inputEditText);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to view the word and finish the game?");
        alertDialogBuilder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showWord();
            }
        });

        alertDialogBuilder.setNegativeButton("NO",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /*Help message . How to play
   **/
    private void showHelpDialog() {
        hideKeyBoard(this,inputEditText);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("CowBull Word Game is also known as MasterMind. "+
                "Mobile thinks an X letter word. The player tries to find it. X is selected by the player. At each turn, mobile says how close the answer is by giving a tip as below. \n\nCow represents a letter in same position \nBull represents a letter in different position \n\n"+
                "For example: Consider the word as STAR \n\nFair - 1 Cow 1 Bull \n\n1 Cow for letter R in same position. \n\n1 Bull for letter A in different position."
        );

        alertDialogBuilder.setNeutralButton("OK", null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //Dialogue to exit the app

    private void exitAlert(){
        hideKeyBoard(this, inputEditText);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage("Do you want to exit the application?");
        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            exitAlert();
            //Consume the back key so the exit dialog decides whether to finish
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
