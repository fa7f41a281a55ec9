/*
 * Background task that loads a package's Play Store details page with Jsoup and finds the div
 * elements whose whole text is "Updated" or "Current Version". It reads the first span under each
 * label's parent as the update date and the store version. doInBackground reduces the result to
 * one of the status codes, and onPostExecute calls the matching ASyncCheckResult method. The
 * PackageInfo and VersionCall given to the constructor are passed through unchanged. The execute
 * parameters are not read.
 */
package com.auto.cleaner.boost.checkupdate;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.auto.cleaner.boost.utils.TimeUtils;

import java.io.IOException;
import java.net.UnknownHostException;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class ASyncCheck extends AsyncTask<String, Integer, Integer> {

    private PackageInfo packageInfo;
    private VersionCall mVersionCall;

    /**
     * Status codes handed from doInBackground to onPostExecute.
     */
    private final int VERSION_DOWNLOADABLE_FOUND = 0;
    private final int MULTIPLE_APKS_PUBLISHED = 1;
    private final int NETWORK_ERROR = 2;
    private final int PACKAGE_NOT_PUBLISHED = 3;
    private final int STORE_ERROR = 4;

    private ASyncCheckResult mResultInterface = null;
    private String mVersionDownloadable;
    private String lastUpdatedDate;

    public ASyncCheck(ASyncCheckResult resultInterface, PackageInfo packageInfo,VersionCall versionCall) {
        mResultInterface = resultInterface;
        this.packageInfo = packageInfo;
        this.mVersionCall=versionCall;


    }

    @Override
    protected Integer doInBackground(String... notused) {
        Integer status;
        try {
            String play_store_root_web = "https://play.google.com/store/apps/details?id=";

            // Jsoup's get throws HttpStatusException for a non-success HTTP response, and that is
            // mapped below to PACKAGE_NOT_PUBLISHED.
            Document doc = Jsoup.connect(play_store_root_web + this.packageInfo.packageName)
                    .get();

            Elements mainDivElements = doc.getElementsByTag("div");

            // One-element arrays let the lambda below write results, because captured locals must
            // be effectively final.
            Element[] updated = new Element[1];
            Element[] updateVersion = new Element[1];
            int countForBreak[] = {0};
            // Streams need API 24, so older devices use a plain loop. The loop stops once two
            // label matches have been counted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                for (Element e : mainDivElements) {
                    if (e.text().equalsIgnoreCase("updated")) {
                        updated[0] = e.parent();
                        ++countForBreak[0];
                    }
                    if (e.text().equalsIgnoreCase("current version")) {
                        updateVersion[0] = e.parent();
                        countForBreak[0]=countForBreak[0]+1;
                    }
                    if (countForBreak[0] == 2) {
                        break;
                    }
                }
            } else {

                // The parallel scan visits every div with no early exit. The match must be the
                // div's whole text, so outer divs that merely contain a label do not match.
                mainDivElements.parallelStream().forEach(e -> {
                    if (e.text().equalsIgnoreCase("updated")) {
                        updated[0] = e.parent();
                        ++countForBreak[0];
                    }
                    if (e.text().equalsIgnoreCase("current version")) {
                        updateVersion[0] = e.parent();
                        ++countForBreak[0];
                    }
                });
            }

            // A label that was not found, or whose parent holds no span, leaves its value null.
            Element dateSpan = updated[0] == null ? null : updated[0].getElementsByTag("span").first();
            Element versionSpan = updateVersion[0] == null ? null : updateVersion[0].getElementsByTag("span").first();
            String playstoredate = dateSpan == null ? null : dateSpan.text();
            this.mVersionDownloadable = versionSpan == null ? null : versionSpan.text();
            // The store date is converted by TimeUtils.getDateInddmmyyFormat. If no date was
            // found, lastUpdatedDate stays null.
            if(playstoredate!=null)
            lastUpdatedDate= TimeUtils.getDateInddmmyyFormat(playstoredate);
            // No version gives PACKAGE_NOT_PUBLISHED. A version without a converted date gives
            // STORE_ERROR. A version with a date gives VERSION_DOWNLOADABLE_FOUND.
            if (this.mVersionDownloadable != null) {

                if(lastUpdatedDate==null)
                {
                    status=STORE_ERROR;
                }
                else
                {
                    if(lastUpdatedDate!=null)
                    {
                        status=VERSION_DOWNLOADABLE_FOUND;
                    }
                    else
                    {
                        if(this.mVersionDownloadable!=null)
                        {
                           if(containsNumber(this.mVersionDownloadable))
                           {
                               status=VERSION_DOWNLOADABLE_FOUND;
                           }
                           else {
                               status=STORE_ERROR;
                           }
                        }
                        else {
                            status=VERSION_DOWNLOADABLE_FOUND;
                        }
                    }
                }

            } else {
                status=PACKAGE_NOT_PUBLISHED;

            }

        } catch (UnknownHostException ex) {
            // UnknownHostException and HttpStatusException are subclasses of IOException, so they
            // must be caught before it or the general handler would take them.
            status=NETWORK_ERROR;
        } catch (HttpStatusException ex) {

            status=PACKAGE_NOT_PUBLISHED;
        } catch (IOException ex) {
            status=NETWORK_ERROR;
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer result) {

        // Runs on the main thread once the background work returns, and sends each status to
        // exactly one callback.
        if(result == VERSION_DOWNLOADABLE_FOUND)
        {
            // A null or empty version is also reported as "0".
            if(!TextUtils.isEmpty(mVersionDownloadable))
            {
                try
                {
                    // A version that is not numeric once the dots are removed is reported as "0".
                    Integer.parseInt(mVersionDownloadable.replace(".", ""));
                    // The dotted string itself is passed on. For example, "1.2.3" becomes "123"
                    // for the parse check, which succeeds, so "1.2.3" is sent.
                    mResultInterface.versionDownloadableFound(this.packageInfo, mVersionDownloadable,lastUpdatedDate,mVersionCall);

                }
                catch(NumberFormatException exception)
                {
                    mResultInterface.versionDownloadableFound(this.packageInfo, "0",lastUpdatedDate,mVersionCall);
                }
            }
            else
            {
                mResultInterface.versionDownloadableFound(this.packageInfo, "0",lastUpdatedDate,mVersionCall);
            }
        }
        else if (result == NETWORK_ERROR)
        {
            mResultInterface.networkError(this.packageInfo,mVersionCall);
        }
        else if (result == MULTIPLE_APKS_PUBLISHED)
        {
            mResultInterface.multipleApksPublished(this.packageInfo,mVersionCall);
        }
        else if (result == PACKAGE_NOT_PUBLISHED)
        {
            mResultInterface.appUnpublished(this.packageInfo,mVersionCall);
        }
        else if (result == STORE_ERROR)
        {
            mResultInterface.storeError(this.packageInfo,mVersionCall);
        }
    }

    private boolean containsNumber(String string) {
        // matches needs the whole string to match, so this is true only for exactly five
        // characters with a digit in the middle. For example, "1.2.3" gives true, while "1.10.2"
        // gives false.
        return string.matches(".." + "[0-9]" + "..");
    }

}
