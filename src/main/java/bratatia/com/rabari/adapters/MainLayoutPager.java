/*
 * Feeds a ViewPager ten tabs, each backed by a fixed fragment class that getItem picks by
 * position. The tab titles come from one of four parallel arrays chosen by lang_id, and getCount
 * returns that array's length, which bounds the positions passed to both getItem and getPageTitle.
 * As a FragmentStatePagerAdapter it removes fragments that leave the pager, keeps their saved
 * state, and calls getItem again to build a fresh instance when the page returns.
 */
package bratatia.com.rabari.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import bratatia.com.rabari.fragments.AmendmentSuggestion;
import bratatia.com.rabari.fragments.EducationalInstitute;
import bratatia.com.rabari.fragments.HelplineNumber;
import bratatia.com.rabari.fragments.History;
import bratatia.com.rabari.fragments.Home;
import bratatia.com.rabari.fragments.ImportantReligiousPlaces;
import bratatia.com.rabari.fragments.Inspiration;
import bratatia.com.rabari.fragments.News;
import bratatia.com.rabari.fragments.Photos;
import bratatia.com.rabari.fragments.Videos;

public class MainLayoutPager extends FragmentStatePagerAdapter {

    /**
     * Each title array holds ten entries in the same order as the cases in getItem, so entry i
     * names the fragment built at position i.
     */
    private String[] HinditabTitles = new String[] { "\u0939\u094b\u092e", "\u0938\u092e\u093e\u091a\u093e\u0930", "\u0907\u0924\u093f\u0939\u093e\u0938", "\u0938\u0902\u0938\u094d\u0925\u093e\u090f\u0902","\u092a\u094d\u0930\u0947\u0930\u0923\u093e \u0938\u094b\u0924\u094d\u0930","\u0926\u0930\u094d\u0936\u0928 \u0938\u094d\u0925\u0932","\u0935\u0940\u0921\u093f\u092f\u094b ","\u092b\u094b\u091f\u094b","\u0938\u0902\u0936\u094b\u0927\u0928 \u0938\u0941\u091d\u093e\u0935","\u0939\u0947\u0932\u094d\u200d\u092a\u0932\u093e\u0907\u0928 \u0928\u0902\u092c\u0930" };
    private String[] EnglishtabTitles = new String[] { "Home", "News", "History", "Institutions","Inspiration","Scenic Spots","Video ","photo","Amendment suggestion","Helpline Number" };
    private String[] MarathitabTitles = new String[] { "\u0939\u094b\u092e", "\u092c\u093e\u0924\u092e\u094d\u092f\u093e", "\u0907\u0924\u093f\u0939\u093e\u0938", "\u0938\u0902\u0938\u094d\u0925\u093e","\u092a\u094d\u0930\u0947\u0930\u0923\u093e","\u0926\u0930\u094d\u0936\u0928 \u0938\u094d\u0925\u0932","\u0935\u0940\u0921\u093f\u092f\u094b ","\u092b\u094b\u091f\u094b","\u0926\u0941\u0930\u0941\u0938\u094d\u0924\u0940\u091a\u094d\u092f\u093e \u0938\u0942\u091a\u0928\u093e","\u0939\u0947\u0932\u094d\u200d\u092a\u0932\u093e\u0907\u0928 \u0928\u0902\u092c\u0930" };
    private String[] GujaratitabTitles = new String[] { "\u0ab9\u0acb\u0aae", "\u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0", "\u0a87\u0aa4\u0abf\u0ab9\u0abe\u0ab8", "\u0ab8\u0a82\u0ab8\u0acd\u0aa5\u0abe\u0a93","\u0aaa\u0acd\u0ab0\u0ac7\u0ab0\u0aa3\u0abe","\u0ab8\u0abe\u0a87\u0a9f\u0ab8\u0ac0\u0a87\u0a82\u0a97","\u0ab5\u0abf\u0aa1\u0abf\u0a93 ","\u0aab\u0acb\u0a9f\u0acb","\u0ab8\u0ac1\u0aa7\u0abe\u0ab0\u0acb \u0ab8\u0ac2\u0a9a\u0aa8","\u0ab9\u0ac7\u0ab2\u0acd\u0aaa\u0ab2\u0abe\u0a87\u0aa8 \u0aa8\u0a82\u0aac\u0ab0" };
    /**
     * The values 1, 2, 3 and 4 select EnglishtabTitles, HinditabTitles, MarathitabTitles and
     * GujaratitabTitles; any other value yields no pages.
     */
    private int lang_id;

    public MainLayoutPager(FragmentManager fm,int lang_id) {
        super(fm);
        this.lang_id=lang_id;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Stays null when lang_id is outside 1 to 4, though getCount then reports no pages to
        // title.
        CharSequence ch = null;
        if(lang_id == 1){
            ch = EnglishtabTitles[position];
        }else if (lang_id == 2){
            ch = HinditabTitles[position];
        }else if (lang_id == 3){
            ch = MarathitabTitles[position];
        } else if (lang_id == 4){
            ch = GujaratitabTitles[position];
        }
        return ch;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions 0 to 9 match the ten titles; any other position would leave fragment null,
        // which getCount's limit of ten prevents.
        switch (position) {
            case 0:
                fragment = new Home();
                break;
            case 1:
                fragment = new News();
                break;
            case 2:
                fragment = new History();
                break;
            case 3:
                fragment = new EducationalInstitute();
                break;
            case 4:
                fragment = new Inspiration();
                break;
            case 5:
                fragment = new ImportantReligiousPlaces();
                break;
            case 6:
                fragment = new Videos();
                break;
            case 7:
                fragment = new  Photos();
                break;
            case 8:
                fragment = new AmendmentSuggestion();
                break;
            case 9:
                fragment = new HelplineNumber();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Every array has ten entries, so a known lang_id gives ten pages and an unknown one gives
        // zero.
        int count = 0;
        if(lang_id == 1){
            count = EnglishtabTitles.length;
        }else if (lang_id == 2){
            count = HinditabTitles.length;
        }else if (lang_id == 3){
            count =  MarathitabTitles.length;
        }else if (lang_id == 4){
            count = GujaratitabTitles.length;
        }
        return count;
    }

}
