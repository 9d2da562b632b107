package com.mivorio.dev706158.app770430;

import android.content.Context;
import android.widget.Toast;

public class Market238056
{
    public void runIntent(Context context)
    {
        String path = context.getApplicationContext().getResources().getString(R.string.Market238056_sublink);
        if (MarketHelper.isAmazonMarket())
        {
            String asin = MarketHelper.getAsin(path);
            if (asin.length() > 0) {
                MarketHelper.openLink(context, "amzn://apps/" + asin, "http://www.amazon.com/gp/mas/dl/" + asin);
            }
            else
            {
                Toast toast = Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        else if (MarketHelper.isAlternateStore())
        {
            String alternateStoreLink = MarketHelper.getAlternateStoreLink(context, path);
            if ((alternateStoreLink != null) && !alternateStoreLink.equals(""))
                MarketHelper.openLink(context, alternateStoreLink, alternateStoreLink);
        }
        else {
            String googlePlay = "market://" + path;
            // The web fallback depends on the sublink prefix: details? and developer? go under the
            // apps section over http, dev? goes under the apps section over https, and anything
            // else goes under the store root, e.g. details?id=x becomes the apps path followed by
            // details?id=x.
            String webLink =
                    (path.startsWith("details?")
                            || path.startsWith("developer?")) ?
                            "http://play.google.com/store/apps/" + path :
                            (path.startsWith("dev?") ?
                                    "https://play.google.com/store/apps/" + path :
                                    "http://play.google.com/store/" + path);
            MarketHelper.openLink(context, googlePlay, webLink);
        }
    }
}
