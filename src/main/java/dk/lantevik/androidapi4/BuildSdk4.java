package dk.lantevik.androidapi4;

public class BuildSdk4 {
	public static String getBuildManufacturer()
	{
		// On levels below 4 a fixed placeholder string is returned instead of the maker.
		if(core.Platform.sdkVersion>=4)
			return Inner.getBuildManufacturer();
		else
			return "UnknownApi3";
	}
}
