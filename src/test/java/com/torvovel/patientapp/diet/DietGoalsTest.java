package com.torvovel.patientapp.diet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torvovel.patientapp.AppDriver;
import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.landingpage.BmiAndTarget;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 21: the diet goals wizard (BmiAndTarget), opened from the settings' diet item. */
public class DietGoalsTest extends AppTest {

    @Test
    public void wizardLoadsTheCuisines() throws Exception {
        SignedInPatient patient = new SignedInPatient("Meera");
        AppDriver driver = new AppDriver();
        driver.start(BmiAndTarget.class, new Intent(RuntimeEnvironment.getApplication(), BmiAndTarget.class));
        Activity screen = driver.settle(3000);
        assertTrue(new FoodPreferenceInterfaceImpl(screen, patient.patientId, "01/01/1990").isCuisineExist());
        System.out.println(AppDriver.texts(screen));
    }
}
