package dk.lantevik.aircontrol.inapppurchase;
