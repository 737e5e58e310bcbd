/*
 * Shows a fixed "about us" page with a toolbar and an options menu. onCreate loads the layout,
 * makes the layout's Toolbar the support action bar with an up arrow and a title from resources,
 * styles that title through a Utilities helper, and then calls initViews. initViews builds one
 * HTML string, turns it into displayable text with Utilities.fromHtml, and puts it into a TextView
 * with the app-wide regular typeface. The framework later calls onCreateOptionsMenu to fill the
 * toolbar from a menu resource, and onOptionsItemSelected to handle the up arrow (go back) and the
 * contact item (open ContactUsActivity through the inherited openActivity helper). The order
 * matters: the layout must be set before any view lookup, and the toolbar must be installed before
 * getSupportActionBar is used or the menu can appear on it.
 */
package com.app.novin_saffron.OpenCart.UI.AboutUs;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.ContactUs.ContactUsActivity;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

/**
 * Keeps no state of its own beyond one view reference. It relies on CoreActivity for the context
 * value, the initViews hook and openActivity, so changes to those base members affect this screen
 * directly.
 */
public class AboutUsActivity extends CoreActivity {

    /**
     * Reference to the TextView that shows the page text. It is null until initViews runs and is
     * assigned only there. Nothing else in this class reads it after the text and typeface are
     * set, so it is kept only for the lifetime of the activity's views.
     */
    private TextView aboutUsTV;

    /**
     * Lifecycle entry point. The steps run in a fixed order: base setup, layout, toolbar as action
     * bar, action bar options, title font, then content. Each later step depends on an earlier
     * one, so reordering them can leave views unresolved or the action bar missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass onCreate to be called. Leaving it out makes the
        // framework throw when the activity starts, and CoreActivity's own setup, which may
        // prepare inherited fields such as context, would never run.
        super.onCreate(savedInstanceState);
        // Inflates the screen's views. Every findViewById below searches this hierarchy, so
        // calling them before this line would return null, and the toolbar and TextView lookups
        // would then fail with a NullPointerException on first use.
        setContentView(R.layout.opencart_activity_about_us);
        // Finds the Toolbar declared in the layout under the id toolbar. If the layout lacks that
        // id, the value is null and the next line's call has nothing to install as the action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installs the layout's Toolbar as this activity's support action bar. After this,
        // getSupportActionBar returns a wrapper around this toolbar, and the items added in
        // onCreateOptionsMenu appear on it. Without this line, getSupportActionBar may return
        // null, and the next line would throw.
        setSupportActionBar(toolbar);
        // Shows the up arrow on the toolbar. A tap on it reaches onOptionsItemSelected with the
        // platform id android.R.id.home, which that method maps to a back action. Removing this
        // line hides the arrow, but the handler code stays harmless.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Sets the toolbar title from a string resource, so the text follows the device language
        // when translations exist. It must come after setSupportActionBar, because before that the
        // action bar object is not this toolbar.
        getSupportActionBar().setTitle(R.string.about_us);
        // Passes the inherited context and the toolbar to a shared helper that applies a custom
        // font to the title. It runs after setTitle, so the title text is already in place when
        // the helper works on the toolbar. Its exact effect is defined in Utilities.
        Utilities.setCustomTitleFont(context, toolbar);
        // Called by hand as the last step, once the layout exists, because initViews looks up the
        // TextView by id. Moving this call above setContentView would make that lookup return
        // null.
        initViews();
    }

    /**
     * Overrides the CoreActivity hook that prepares view content. Here it builds the page markup
     * as a local string, so each call creates the text again. The result replaces whatever the
     * TextView held before, so calling it twice shows the same page, not a doubled one.
     */
    @Override
    public void initViews() {
        // Runs CoreActivity's own view setup first, so any shared behaviour defined there still
        // applies to this screen before this class adds its content.
        super.initViews();
        // The page text is fixed markup compiled into the app, not loaded at runtime, so changing
        // what the screen shows means editing this literal. Inner quotes are escaped as \" for
        // Java, and removing one breaks the string or the markup. The literal also holds curly
        // quotes, ligature letters such as ﬁ and other non-ASCII characters, so the source file
        // has to be compiled as UTF-8 or they turn into garbage. Paragraphs that hold only &nbsp;
        // act as blank lines between sections; dropping them merges the sections visually.
        String description = "<div id=\"content\">      \n      \n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">Technology innovation has enabled preposterous changes in the human behavior. In the mid 90’s, access to the Internet changed the way people desired and consumed. Whoever has created breakthrough businesses had one thing in common; they could see what others couldn’t.&nbsp; When Computers were not heard of, Bill Gates could see the day when every table in every office having a computer and saw the possibility of an operating system which would operate these computers.&nbsp; ‘If I had just listened to the customers’ needs I would have come out with a faster horse cart,’ stated Henry Ford who started the automobile revolution in the world.&nbsp; Companies like Facebook, Google, Amazon etc, which have created multi billions of dollars of wealth, could do it only because they could see the future, which others couldn’t.&nbsp;<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">Mapping social media connections:<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">People love to stay connected with people. That is the reason for the growth of social media sites. It is high time map customer engagement cycle with connection, interaction, satisfaction, retention, loyalty, advocacy, as stages. Unfortunately this mapping could not be made visible currently with any of the social media networks.<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\">&nbsp;</p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">Phygital model platform for online shopping:<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">Examplecart.example works as a backbone with a customer friendly frontend ecom with a powerful back office for tracking customer journey clearly mapping the touch points. As a customer one can shop from this portal that displays products with reasonable and genuine pricing. Examplecart.example follows both an inventory model and a managed marketplace model. In the inventory model, products are sourced from brands and stored in the Examplecart warehouse. In the managed marketplace model, Examplecart provides marketing, logistics and delivery.<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">This platform offers referral income to all partner stores thru a customer network model. All partner stores are replicated web links of</span><a href=\"http://www.examplecart.example/\" style=\"margin: 0px; list-style: none; line-height: 1; font-family: \" opensans=\"\" regular\";=\"\" font-size:=\"\" 12px;=\"\" color:=\"\" purple;=\"\" padding-bottom:=\"\" 10px;=\"\" background-color:=\"\" transparent;\"=\"\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">www.examplecart.example</span></a><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">. We are an ecommerce model with a powerful customer mapping as backbone. Since this is a direct selling business model we follow all the guidelines recommended by the Government.<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><strong><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">Key drivers of the global concept:</span></strong><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\"><o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><strong><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">Dr. Arun Varma, CEO Examplecart</span></strong><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\"><o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><em><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">“Don’t be afraid to give up the good to go for the great.”</span></em><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\"><o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">A great business starts with some great ideas. Every entrepreneur who steps boldly out into business adopts new technology and introduces the best of it to the public. We introduce this fascinating and super-driven entrepreneur, Mr. Arun Varma, also god fearing, dedicated, hardworking, and a philanthropist. He hails from the cultural capital of Kerala, Thrissur. This town is known for making the best and successful of Kerala’s eminent entrepreneurs. After his graduation he specialized in Travel and tourism. After gaining some experience in Kerala, he travelled to Saudi Arabia and worked there in the Travel and tourism industry for more than a decade. Success is achieved out of hardwork and determination, survival of the ﬁttest ultimately boils down to the survival of the best adapted. Mr. Arun Varma, Founder and CEO of the Al Saﬁna Group, a conglomerate of over 25 companies, is one of the most enduring examples of migrant Keralites who made it big in the Middle-East and are now investing in their native towns and villages, to transform the same. This very ingenious entrepreneur has mostly invested in travel and tourism sector, logistic sector, automotive sector, online retail sector and retail sector. He believes; “Successful people are not gifted; they just work smart, then they just succeed on purpose.”<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><strong><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">Dr Sunil Kadavil, Chairman Examplecart</span></strong><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\"><o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><strong><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></strong></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><em><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">“Conquer the world with Love.”</span></em><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\"><o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">\"Generations to come, it may be\", Einstein had said of Mahatma Gandhi in 1944, \"will scarcely believe that such one as this ever in flesh and blood walked upon earth.\" Now we have started hearing from prominent people the same wordings about Sunil Kadavil! He is at a time both the Chairman of a huge business conglomerate, the Kadavil International group, and a world famous philanthropist. If we look at his versatile personality, we’ll understand that the comparison made above is apt. This is what a famous business magazine wrote about Mr. Sunil recently, “When quizzed about his favourite brand, he would only smile and point to his traditional attire (adopted a decade back leaving behind his meticulous suites) - a white mundu (dhoti) and a simple short sleeved top, saying, \"this is the brand I'm carrying now since the last few years.\" This clearly summarises his simple, but eloquent personality.<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">It’s his great business acumen that led Kadavil International grow into an international jewellery chain traversing 4 continents and catering to 19 Crore people with an enviable annual turnover. His unique capabilities have won him several awards and accolades in entirely different categories such as Phd Doctorate by World Records University, Excellent Young Businessman Award, the Best Humanitarian Award, Mother Theresa Award and Vijayashree Award, to name a few.<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">The contribution of Sunil Kadavil to the social services sector assumes immense value in today’s not so broadminded world and his efforts are much acclaimed by international communities. Mr. Kadavil is the founder of Life Vision Charitable Trust. The vision of this renowned Indian entrepreneur-philanthropist is idealistic to the world as he shares the profit of his trade with the poor by starting Poor Homes wherever there are outlets of Kadavil International Jewellers. He adopts destitute people from the street and provides them with shelter, food, clothing and medicines throughout their lives.<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">He undertook a record breaking marathon (812 km) in April 2014 from Kasargod to Thiruvananthapuram for creating the World's largest Blood Bank, which is an active forum donating blood when required for the needy. He was decorated with prestigious awards and honours from various organisations thus setting World Records in this niche. The marathon had created a ripple of awareness across the State and the Country and an estimated 14 Lakh donated blood for the noble cause. Some of the records set by the event and the person who led it, Sunil Kadavil, are: The Kerala Book of Records; The Indian Book of Records; Asian Book of Records; and World Record Breaker (U.K.).<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">To conclude, we accept the fact we haven’t done full justice to the impressive and dynamic personality of Sunil Kadavil in this short profile. In fact, it’s impossible to restrict his charisma and diversified activities (a kung fu fighter, a sharp shooter, a high jumper, a former footballer, a fitness freak who runs 10 km everyday etc.) into a static profile as he creates history and makes news every other day by ‘Conquering the world with Love.’<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><strong><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">Mr Vinod P Mathew, COO Examplecart</span></strong><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\"><o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">Youngest entrepreneur award winner form Govt of Kerala and very successful entrepreneur, hailing from Kannur District, Kerala developed this business idea pooling a team of successful business conglomerates.<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">Mr Vinod P Mathew developed unique power solutions thru his successful business concept Servosonics, which has taken up major space in market space.<o:p></o:p></span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">&nbsp;</span></p>\n" +
                "<p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0.0001pt; list-style: none; line-height: 1.2; font-family: Roboto Condensed; font-size: medium; font-weight: lighter; color: rgb(133, 133, 133); text-align: justify;\"><span style=\"font-size: 10pt; font-family: \" century=\"\" gothic\";\"=\"\">Currently Mr Vinod is heading Examplecart operations in UAE, India and Malaysia.<o:p></o:p></span></p></div>";

        // Resolves the TextView from the layout inflated in onCreate. This works only because
        // onCreate calls initViews after setContentView. If initViews is ever called earlier, this
        // returns null and the next line throws. If the id is missing from the layout, the same
        // failure happens.
        aboutUsTV = (TextView) findViewById(R.id.aboutUsTV);
        // A TextView given a plain String shows HTML tags as literal text. Passing the markup
        // through Utilities.fromHtml first turns it into styled text, so tags such as strong, em,
        // p and a become formatting instead of visible angle-bracket text.
        aboutUsTV.setText(Utilities.fromHtml(description));
        // Sets the base typeface for the whole view from a font held statically on MyApplication,
        // so this page matches the app's other text. It is applied after setText, and it changes
        // the view's typeface rather than the text, so the text already set keeps its markup
        // formatting.
        aboutUsTV.setTypeface(MyApplication.fontRegular);
    }

    /**
     * Handles taps on toolbar items. The two checks are separate ifs, not else-if, but they
     * compare the same id against two different values, so at most one branch runs for a given
     * item. The method then always defers to the superclass for the value it returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the framework uses for the up arrow enabled in onCreate. It
        // is a platform id, not one from this app's menu resource, so it needs no entry in
        // menu_about_us.
        if (item.getItemId() == android.R.id.home) {
            // Treats the up arrow like the system back button. Unless CoreActivity overrides back
            // handling, this finishes the activity and returns to the previous screen, instead of
            // navigating to a declared parent activity.
            onBackPressed();
        }
        // This id comes from the menu resource inflated in onCreateOptionsMenu. If the item is
        // removed from that resource, this branch simply never matches, and nothing else in the
        // class depends on it.
        if (item.getItemId() == R.id.contactus) {
            // Opens the contact screen through the helper inherited from CoreActivity, which takes
            // the target Activity class. This activity is not finished here, so pressing back on
            // the contact screen returns to this page.
            openActivity(ContactUsActivity.class);
        }
        // Returns whatever the superclass reports, even when one of the branches above has already
        // acted, so the framework's view of whether the item was consumed comes from the base
        // class. Returning true here instead would stop any further dispatch of the selection.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the framework once the support action bar is set up, to fill the toolbar's menu.
     * The items it adds are the ones onOptionsItemSelected later receives by id.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the items defined in the menu_about_us resource, which includes the contact item
        // matched in onOptionsItemSelected, to the given menu. The resource decides whether each
        // item shows as an icon on the toolbar or under the overflow button.
        getMenuInflater().inflate(R.menu.menu_about_us, menu);
        // return true so that the menu pop up is opened
        return true;
    }
}
