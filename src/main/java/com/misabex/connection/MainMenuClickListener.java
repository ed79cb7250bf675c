/*
 * Handles the main menu buttons through two static states on MainActivity. iduMenuState is 850
 * while the IDU submenu is open and 60 otherwise; clusterMenuState is 950 while the cluster
 * submenu is open and 90 otherwise. button1 and button2 hide the four menu buttons, relabel and
 * show the two option buttons, and open one submenu while closing the other. button4 and button5
 * then open a graph screen chosen by the open submenu, while button3 and button6 open their
 * screens directly. Each navigation closes the submenu state it used and finishes this activity.
 */
package com.misabex.connection;

import android.content.Intent;
import android.view.View;

import com.misabex.R;
import com.misabex.graph.ClusterSalesPerson;
import com.misabex.graph.ClusterwiseSummaryGraph;
import com.misabex.graph.DeliverModule;
import com.misabex.graph.IDUwiseSummaryGraph;
import com.misabex.graph.ProcessWiseSummaryGraph;
import com.misabex.report.ReportIDUProcessPerformance;

final class MainMenuClickListener
    implements android.view.View.OnClickListener
{

    MainMenuClickListener(MainActivity mainactivity)
    {
        baseMainacvity = mainactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
        // Clicks from views with other ids are ignored.
        default:
            return;

        case R.id.button1:
            baseMainacvity.firstOptionButton.setText("IDU Wise");
            baseMainacvity.secondOptionButton.setText("Process Wise");
            // Opening the IDU submenu closes the cluster one, so button4 and button5 match at most
            // one branch afterwards.
            MainActivity.iduMenuState = 850;
            MainActivity.clusterMenuState = 90;
            // The values 8 and 0 are View.GONE and View.VISIBLE.
            baseMainacvity.firstMenuButton.setVisibility(8);
            baseMainacvity.secondMenuButton.setVisibility(8);
            baseMainacvity.thirdMenuButton.setVisibility(8);
            baseMainacvity.fourthMenuButton.setVisibility(8);
            baseMainacvity.firstOptionButton.setVisibility(0);
            baseMainacvity.secondOptionButton.setVisibility(0);
            return;

        case R.id.button2:
            baseMainacvity.firstOptionButton.setText("Cluster Wise");
            baseMainacvity.secondOptionButton.setText("    Sales Person Wise");
            // Opening the cluster submenu closes the IDU one.
            MainActivity.iduMenuState = 60;
            MainActivity.clusterMenuState = 950;
            baseMainacvity.firstMenuButton.setVisibility(8);
            baseMainacvity.secondMenuButton.setVisibility(8);
            baseMainacvity.thirdMenuButton.setVisibility(8);
            baseMainacvity.fourthMenuButton.setVisibility(8);
            baseMainacvity.firstOptionButton.setVisibility(0);
            baseMainacvity.secondOptionButton.setVisibility(0);
            return;

        // Opens the delivery screen directly, closing both submenu states first.
        case R.id.button3:
            baseMainacvity.firstMenuButton.setVisibility(8);
            baseMainacvity.secondMenuButton.setVisibility(8);
            baseMainacvity.thirdMenuButton.setVisibility(8);
            baseMainacvity.fourthMenuButton.setVisibility(8);
            MainActivity.iduMenuState = 60;
            MainActivity.clusterMenuState = 90;
            intent = new Intent(baseMainacvity, DeliverModule.class);
            baseMainacvity.startActivity(intent);
            baseMainacvity.finish();
            return;

        case R.id.button4:
            // With the IDU submenu open, option one opens the IDU-wise graph; with the cluster
            // submenu open, it opens the cluster-wise graph; with neither open, the click does
            // nothing.
            if (MainActivity.iduMenuState == 850)
            {
                intent = new Intent(baseMainacvity, IDUwiseSummaryGraph.class);
                baseMainacvity.startActivity(intent);
                MainActivity.iduMenuState = 60;
                baseMainacvity.finish();
            }
            if (MainActivity.clusterMenuState == 950)
            {
                intent = new Intent(baseMainacvity, ClusterwiseSummaryGraph.class);
                baseMainacvity.startActivity(intent);
                MainActivity.clusterMenuState = 90;
                baseMainacvity.finish();
                return;
            }
            break;

        case R.id.button5:
            // Option two follows the same rule: the process-wise graph for the IDU submenu, the
            // sales-person graph for the cluster submenu.
            if (MainActivity.iduMenuState == 850)
            {
                intent = new Intent(baseMainacvity, ProcessWiseSummaryGraph.class);
                baseMainacvity.startActivity(intent);
                MainActivity.iduMenuState = 60;
                baseMainacvity.finish();
            }
            if (MainActivity.clusterMenuState == 950)
            {
                intent = new Intent(baseMainacvity, ClusterSalesPerson.class);
                baseMainacvity.startActivity(intent);
                MainActivity.clusterMenuState = 90;
                baseMainacvity.finish();
                return;
            }
            break;

        // Opens the IDU process performance report directly, closing both submenu states first.
        case R.id.button6:
            baseMainacvity.firstMenuButton.setVisibility(8);
            baseMainacvity.secondMenuButton.setVisibility(8);
            baseMainacvity.thirdMenuButton.setVisibility(8);
            MainActivity.iduMenuState = 60;
            MainActivity.clusterMenuState = 90;
            intent = new Intent(baseMainacvity, ReportIDUProcessPerformance.class);
            baseMainacvity.startActivity(intent);
            baseMainacvity.finish();
            return;
        }
    }

    private MainActivity baseMainacvity;
}
