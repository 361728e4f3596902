package com.torvovel.patientapp.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.GalleryWidget.GalleryViewPager;
import com.torvovel.patientapp.R;
import com.torvovel.patientapp.activity.LabReportActivity;
import com.torvovel.patientapp.activity.LabReportFragment;
import com.torvovel.patientapp.activity.LabReportGraphTabLayout;
import com.torvovel.patientapp.activity.LabReportMultiMediaImages;
import com.torvovel.patientapp.activity.ViewPagerForLabReport;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.lists.ALabReportListsTest;
import com.torvovel.patientapp.signin.Backend;
import com.torvovel.patientapp.utils.Helper;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The lab results that the landing screen's first sync of the patient fetches
 * (fetchLabResult) are shown by the lab report screen that the My Doctors tab's Lab Reports row
 * opens: the reports listed by date, the newest shown first, two with the lab's PDF, which a tap
 * has named by the server (getLabPDFname), downloaded and opened, and the oldest with the lab's
 * two pictures, which open in the order's image screen and its pager; a test's chart lists and
 * draws its value in each report by the report's date.
 */
public class LabReportTest extends AppTest {

    @Test
    public void bothReportsAreFetchedAndShownWithTheirPdfs() throws Exception {
        AppDriver driver = openLabReports(new SignedInPatient("Lata"));

        assertEquals(driver.trail().toString(), LabReportActivity.class, driver.current().getClass());
        assertEquals(3, ((ListView) driver.view(R.id.lv_date)).getAdapter().getCount());
        List<String> texts = AppDriver.texts(driver.current());
        assertTrue(texts.toString(), texts.contains("Haemoglobin"));
        assertTrue(texts.toString(), texts.contains("12.6"));
        assertTrue(texts.toString(), texts.contains("City Diagnostics"));
        oneExternalStorage();
        File newest = openPdf(driver, "Haemoglobin: 12.6 g/dL");

        // the older report, with its own PDF: its arrow touched on the screen
        ImageView older = driver.view(R.id.left_arrow_imageview);
        assertNotNull(older.getDrawable());
        driver.touch(older);
        assertTrue(AppDriver.texts(driver.current()).contains("11.2"));
        openPdf(driver, "Haemoglobin: 11.2 g/dL");

        // back on the newest report, its PDF is already downloaded: opened without asking the server
        driver.touch(driver.view(R.id.right_arrow_imageview));
        long named = Backend.answered("PatientRadarWebService/getLabPDFname");
        tapPdf(driver);
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(newest.getCanonicalFile(), new File(view.getData().getPath()).getCanonicalFile());
        assertEquals(named, Backend.answered("PatientRadarWebService/getLabPDFname"));
    }

    @Test
    public void anOrdersPicturesOpenInItsImageScreenAndPager() throws Exception {
        AppDriver driver = openLabReports(new SignedInPatient("Mira"));
        // the oldest report, a blood smear the lab sent with two pictures
        driver.click(R.id.rl_prev);
        driver.click(R.id.rl_prev);
        assertTrue(AppDriver.texts(driver.current()).contains("Peripheral smear"));
        RecyclerView strip = driver.view(R.id.cardView);
        assertEquals(2, strip.getAdapter().getItemCount());
        // each shown by its own thumbnail (the server's, 100 and 200 px wide)
        for (int i = 0; i < 2; i++) {
            assertEquals(100 * (i + 1), picture(strip.findViewHolderForAdapterPosition(i).itemView).getIntrinsicWidth());
        }

        // a tap on a picture opens the order's pictures
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_lab_report).performClick();
        assertEquals(LabReportMultiMediaImages.class, driver.settle(1000).getClass());
        GridView grid = driver.view(R.id.gv_images);
        assertEquals(2, grid.getChildCount());
        assertEquals(200, picture(grid.getChildAt(1)).getIntrinsicWidth());

        // the second opens in the pager, its original fetched from the server, the strip showing both
        long fetched = Backend.answered("multimediaServices/downLoadOriginalImage");
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(ViewPagerForLabReport.class, driver.settle(2000).getClass());
        GalleryViewPager pages = driver.view(R.id.pager);
        Gallery thumbnails = driver.view(R.id.gallery1);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals(fetched + 1, Backend.answered("multimediaServices/downLoadOriginalImage"));
        assertEquals(400, BitmapFactory.decodeFile(new File(Helper.getFolder(3), "original_smear_2.jpg").getPath()).getWidth());
        for (int i = 0; i < 2; i++) {
            ImageView thumbnail = (ImageView) thumbnails.getChildAt(i - thumbnails.getFirstVisiblePosition());
            assertEquals(100 * (i + 1), thumbnail.getDrawable().getIntrinsicWidth());
        }

        // a swipe to the right goes back to the first picture, and the strip follows
        ALabReportListsTest.swipe(pages, 100, 900);
        driver.settle(1000);
        assertEquals(0, pages.getCurrentItem());
        assertEquals(0, thumbnails.getSelectedItemPosition());
    }

    /**
     * A test's chart, tapped on the newest report, opens the tab screen: its table lists the test's
     * value in each report with the report's date, newest first, and its graph draws them oldest first.
     * Robolectric's TabHost starts no tab's screen: each is started with the intent its tab holds.
     */
    @Test
    public void aTestsChartListsAndDrawsItsValueInEachReport() throws Exception {
        AppDriver driver = openLabReports(new SignedInPatient("Asha"));
        RecyclerView tests = driver.view(R.id.rv_lab_report);
        View haemoglobin = tests.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Haemoglobin", ((TextView) haemoglobin.findViewById(R.id.tv_test_name)).getText().toString());
        haemoglobin.findViewById(R.id.rl_chart).performClick();
        TabHost tabs = ((LabReportGraphTabLayout) driver.settle(1000)).getTabHost();

        AppDriver table = tab(tabs, "Chart");
        ListView rows = table.view(R.id.responseList);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (int id : new int[]{R.id.textView, R.id.textView1}) shown.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        assertEquals(List.of("10.Apr.2024", "12.6", "10.Jan.2024", "11.2"), shown);

        Field dataset = GraphicalView.class.getDeclaredField("dataset");
        dataset.setAccessible(true);
        XYSeries drawn = ((XYMultipleSeriesDataset) dataset.get(((ViewGroup) tab(tabs, "Graph").view(R.id.chart)).getChildAt(0))).getSeriesAt(0);
        assertEquals(2, drawn.getItemCount());
        assertEquals(11.2, drawn.getY(0), 0);
        assertEquals(12.6, drawn.getY(1), 0);
    }

    /** The screen of the tab of that name, started with the intent the tab holds. */
    @SuppressWarnings("unchecked")
    private static AppDriver tab(TabHost tabs, String name) throws ClassNotFoundException {
        ShadowTabHost host = Shadow.extract(tabs);
        Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getSpecByTag(name))).getContentAsIntent();
        AppDriver screen = new AppDriver();
        screen.start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        screen.settle(1000);
        return screen;
    }

    private static Drawable picture(View cell) {
        return ((ImageView) cell.findViewById(R.id.iv_lab_report)).getDrawable();
    }

    /**
     * A device has one external storage, the host one for each test, while the lab screen names
     * its download folder (PATH_PREFIX_FOR_DOWNLOAD) once, as it is loaded: the storage is set
     * back to the one of that folder.
     */
    private static void oneExternalStorage() throws ReflectiveOperationException {
        Field folder = LabReportFragment.class.getDeclaredField("PATH_PREFIX_FOR_DOWNLOAD");
        folder.setAccessible(true);
        ShadowEnvironment.setExternalStorageDirectory(new File((String) folder.get(null)).getParentFile().toPath());
    }

    /**
     * Taps the shown report's PDF: the server names its file, Android's download manager fetches
     * the file into Download and tells the app, which opens it in a PDF viewer. The file, which
     * holds the text given.
     */
    private static File openPdf(AppDriver driver, String text) throws Exception {
        long named = Backend.answered("PatientRadarWebService/getLabPDFname");
        tapPdf(driver);
        driver.settle(2000);
        assertEquals(named + 1, Backend.answered("PatientRadarWebService/getLabPDFname"));

        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        long id = downloads.getRequestCount() - 1;   // the last enqueued (the shadow's ids count from 0)
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        // into the public Downloads folder, the external storage's Download on a device (the shadow
        // request names another base)
        File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/"
                + request.getDestination().getLastPathSegment());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(file.getCanonicalFile(), new File(view.getData().getPath()).getCanonicalFile());
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.contains(text));
        return file;
    }

    /** Taps the shown report's only attachment, its PDF. */
    private static void tapPdf(AppDriver driver) {
        RecyclerView strip = driver.view(R.id.cardView);
        assertEquals(1, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_lab_report).performClick();
    }

    /** From the launcher, the signed-in patient's lab reports: My Doctors tab, the Lab Reports row. */
    public static AppDriver openLabReports(SignedInPatient patient) {
        AppDriver driver = DoctorsRecord.myDoctors();
        String label = RuntimeEnvironment.getApplication().getString(R.string.lab_report_text);
        // the tab's first row holds the fixed rows: My Doctor, Immunization chart, Lab Reports
        RecyclerView doctors = driver.view(R.id.recycler_view_list_doctor);
        RecyclerView fixed = doctors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.staticConRv);
        for (int p = 0; p < fixed.getAdapter().getItemCount(); p++) {
            // each row scrolled into view as the user scrolls to it
            fixed.scrollToPosition(p);
            driver.settle(200);
            View row = fixed.findViewHolderForAdapterPosition(p).itemView;
            if (label.contentEquals(((TextView) row.findViewById(R.id.staticDataTv)).getText())) {
                driver.touch(row.findViewById(R.id.staticDataTv));
                driver.settle(4000);
                return driver;
            }
        }
        throw new AssertionError("no row " + label + " for " + patient.name + " in " + AppDriver.texts(driver.current()));
    }

    /** The patient's stored row, as the screens pass it under "family_patient". */
    public static PatientEntity patient(Context app, SignedInPatient signedIn) {
        return PatientEntity.getPatientData(PatientEntity.getPatientFromDbWithPatientId(
                String.valueOf(signedIn.patientId), DbHelper.getInstance(app).getReadableDatabase()));
    }
}
